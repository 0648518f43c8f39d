/*
 * Emits an analytics effect only the first time a collection id appears in the given list. The
 * effect carries that list extended with the id; the method returns null when the id is already
 * present.
 */
package feed.intentions

import app.collection2.EventsCollection
import app.collection2.PersonalRecommendation
import app.collection2.Collection2
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data class CollectCollectionAnalytics(
    val eventsCollection: EventsCollection,
) : FeedIntent {

    fun execute(
        collectedAnalyticsCollectionIds: List<Long>,
    ): Flow<FeedViewModel.Effect>? {
        // Example: ids [3, 7] with collection id 7 give null, while collection id 9 gives [3, 7,
        // 9].
        if (collectedAnalyticsCollectionIds.none { it == eventsCollection.id }) {
            val list = collectedAnalyticsCollectionIds.plus(eventsCollection.id)
            val effect = when (eventsCollection) {
                is Collection2 -> FeedViewModel.Effect.CollectionCollected(
                    list,
                    eventsCollection.id,
                    eventsCollection.title
                )

                is PersonalRecommendation -> FeedViewModel.Effect.PersonalRecommendationCollected(
                    list,
                    eventsCollection.modalName,
                    eventsCollection.title
                )
            }
            return flowOf(effect)
        } else
            return null
    }
}
