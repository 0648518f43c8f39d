/*
 * Turns each like-or-dislike result into the effects from actor.setLikes for the state captured at
 * construction; LikeOrDislikeFlow builds one collector per collect.
 */
package venueevents

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LikeOrDislikeCollector(
    private val downstream: FlowCollector<VenueEventsFeature.Effect>,
    private val actor: VenueEventsFeature.VenueEventsActor,
    private val state: VenueEventsFeature.State,
) : FlowCollector<Result<FeedData<Event>>> {

    /**
     * Success and failure alike re-emit every effect of actor.setLikes(state).
     */
    override suspend fun emit(value: Result<FeedData<Event>>) {
        // emitAll collects the setLikes flow to completion before returning, so upstream waits
        // until all those effects are delivered.
        downstream.emitAll(
            flow = actor.setLikes(state)
        )
    }
}
