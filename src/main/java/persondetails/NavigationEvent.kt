/*
 * Screen navigation requests sent as NavEvent values: go back, open a URL, or show a titled
 * schedule list by day.
 */
package persondetails

import app.domain.event.ScheduleDay
import navigation.NavEvent

internal sealed interface NavigationEvent : NavEvent {
    data object NavigateBack : NavigationEvent
    class OpenUrl(val url: String) : NavigationEvent
    class ShowSchedule(
        val id: Int,
        val title: String,
        val subtitle: String?,
        val footer: String?,
        val schedules: List<ScheduleDay>
    ) : NavigationEvent
}
