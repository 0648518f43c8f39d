/*
 * Turns a like tap into feed effects. Anonymous users get a single AnonymousLiked effect.
 * Otherwise the toggle interactor is called with the event's id and current liked flag, and each
 * result it emits becomes one effect. A success rebuilds every events collection in the feed so
 * that each event carries a liked flag, and other feed items pass through as they are. A failure
 * yields ErrorLiking.
 */
package feed.intentions

import app.collection2.Collection2
import app.collection2.EventsCollection
import app.collection2.FeedItem
import app.collection2.PersonalRecommendation
import app.content.Event
import app.feed.ToggleEventLikeInteractor
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import auth.AuthService

internal data class LikeEvent(
    val likedEvent: Event
) : FeedIntent {
    /**
     * Delegates every Event member to the wrapped event except isLiked, so a new liked state can
     * be shown without copying the event's data.
     */
    class EventSnapshot(override val isLiked: Boolean, event: Event) : Event by event

    fun observe(
        feedItems: List<FeedItem>,
        filtered: Boolean,
        likeEvent: ToggleEventLikeInteractor,
        authService: AuthService,
    ): Flow<FeedViewModel.Effect> {
        // Checked before the interactor is touched, so an anonymous like never starts a toggle
        // request.
        if (!authService.isAuthenticated) {
            return flowOf(FeedViewModel.Effect.AnonymousLiked)
        }
        return likeEvent
            .toggleLike(likedEvent.id.value, likedEvent.isLiked)
            .map { result ->
                if (result.isSuccess) {
                    // Cannot throw because isSuccess was checked; the value is the event's new
                    // liked state.
                    val likeEvent = result.getOrThrow()
                    FeedViewModel.Effect.FeedItemsGot(
                        feedItems
                            .map { collection ->
                                if (collection is EventsCollection) {
                                    val events = collection
                                        .events
                                        .map { ev ->
                                            val isLiked =
                                                if (likedEvent.id == ev.id) {
                                                    likeEvent
                                                } else {
                                                    ev.isLiked
                                                }
                                            ev.createSnapshot(isLiked)
                                        }
                                    // Each branch uses the concrete type's copy so the collection
                                    // keeps its kind with the rebuilt list.
                                    when (collection) {
                                        is Collection2 ->
                                            collection.copy(events = events)

                                        is PersonalRecommendation ->
                                            collection.copy(events = events)
                                    }
                                } else {
                                    collection
                                }
                            },
                        filtered
                    )
                } else {
                    FeedViewModel.Effect.ErrorLiking
                }
            }
    }


    private fun Event.createSnapshot(liked: Boolean): Event =
        EventSnapshot(liked, this)
}
