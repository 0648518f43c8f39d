/*
 * Emits the loading effect before events are fetched: LoadingEventsStartedMore when count is above
 * zero, otherwise LoadingEventsStarted.
 */
package venueevents

import kotlinx.coroutines.flow.FlowCollector
import venueevents.VenueEventsFeature.Effect.*

internal suspend fun FlowCollector<VenueEventsFeature.Effect>.getEventsInitialState(
    count: Int
) {
    emit(
        when {
            count > 0 -> LoadingEventsStartedMore
            else -> LoadingEventsStarted
        }
    )
}
