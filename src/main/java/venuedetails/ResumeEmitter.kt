/*
 * Re-emits the intention handler's events effects on resume, but only when the state already holds
 * events.
 */
package venuedetails

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ui.loadstate.listOrEmpty
import venuedetails.VenueFeature.IntentionHandler as EventVenueActor
import venuedetails.VenueFeature.VenueEffect
import venuedetails.VenueFeature.State as VenueState

object ResumeEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<VenueEffect>,
        state: VenueState,
        intentionHandler: EventVenueActor,
    ) {
        // When listOrEmpty yields an empty list, nothing is emitted, so an empty events state
        // produces no effects.
        if (state.eventsState.listOrEmpty().isNotEmpty()) {
            collector.emitAll(
                with(intentionHandler) {
                    state.handleEventsState()
                },
            )
        }
    }
}
