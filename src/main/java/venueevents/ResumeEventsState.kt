/*
 * Forwards every effect of actor.setLikes(state) when state lists any events. When no events are
 * listed, it returns without emitting anything.
 */
package venueevents

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ui.loadstate.listOrEmpty

internal suspend fun FlowCollector<VenueEventsFeature.Effect>.resumeEventsState(
    state: VenueEventsFeature.State,
    actor: VenueEventsFeature.VenueEventsActor,
) {
    val eventsState = state.eventsState.listOrEmpty()
    when {
        eventsState.isEmpty() -> return

        else -> emitAll(actor.setLikes(state))
    }
}
