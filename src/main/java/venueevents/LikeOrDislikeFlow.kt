/*
 * A cold flow that, on each collect, passes every upstream result to a LikeOrDislikeCollector
 * built with the caller's collector, the actor and the state captured when this flow was built.
 */
package venueevents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LikeOrDislikeFlow(
    private val upstream: Flow<Result<FeedData<Event>>>,
    private val actor: VenueEventsFeature.VenueEventsActor,
    private val state: VenueEventsFeature.State
) : Flow<VenueEventsFeature.Effect> {
    override suspend fun collect(
        collector: FlowCollector<VenueEventsFeature.Effect>
    ) {
        upstream.collect(
            LikeOrDislikeCollector(
                downstream = collector,
                actor = actor,
                state = state
            )
        )
    }
}
