/*
 * Emits the schedule error effect, ErrorSchedulesOccurredMore when count is above zero; cause has
 * no effect on which one is chosen.
 */
package venueevents

import kotlinx.coroutines.flow.FlowCollector
import venueevents.VenueEventsFeature.Effect.*

internal suspend fun FlowCollector<VenueEventsFeature.Effect>.getScheduleErrorState(
    count: Int,
    cause: Throwable
) {
    emit(
        when {
            count > 0 -> ErrorSchedulesOccurredMore
            else -> ErrorSchedulesOccurred
        }
    )
}
