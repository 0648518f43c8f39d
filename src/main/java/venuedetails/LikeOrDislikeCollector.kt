/*
 * Receives like or dislike results and answers each one by emitting the intention handler's
 * effects for a venue state fixed at construction.
 */
package venuedetails

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import venuedetails.VenueFeature.IntentionHandler as EventVenueActor
import venuedetails.VenueFeature.VenueEffect
import venuedetails.VenueFeature.State as VenueState

class LikeOrDislikeCollector(
    private val collector: FlowCollector<VenueEffect>,
    private val intentionHandler: EventVenueActor,
    private val state: VenueState,
) : FlowCollector<Result<Unit>> {
    // Every like/dislike result re-emits the effects for the current events state.
    override suspend fun emit(value: Result<Unit>) {
        // The result is not inspected, so a failure re-emits the same effects; emitAll finishes
        // before the next result is taken.
        collector.emitAll(
            with(intentionHandler) {
                state.handleEventsState()
            },
        )
    }
}
