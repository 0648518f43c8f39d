/*
 * Forwards each feed-detail Model from the state flow to a LikeOrDislikeMapper, which can emit
 * Effects to the given collector.
 */
package feeddetail

import app.collection2.Collection2
import app.collection2.EventsCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LikeOrDislikeEventCollector(
    private val state: Flow<Model>,
    private val feedDetailProcessor: FeedDetailProcessor,
    private val event: EventsCollection,
    private val list: List<Any>,
    private val collection2: Collection2
) {

    suspend operator fun invoke(emitter: FlowCollector<Effect>) {
        // collect suspends for as long as state keeps emitting, and each Model goes to the same
        // mapper instance.
        state.collect(
            LikeOrDislikeMapper(
                emitter, feedDetailProcessor, event, list, collection2
            )
        )
    }
}
