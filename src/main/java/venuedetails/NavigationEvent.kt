/*
 * Defines the navigation requests this venue screen can emit, each usable wherever a NavEvent is
 * expected: going back, opening a URL, opening an item by id, or opening a venue screen with its
 * full data.
 */
package venuedetails

import app.content.Event
import app.domain.event.ScheduleDay
import navigation.NavEvent

sealed interface NavigationEvent : NavEvent {
    data object NavigateBack : NavigationEvent

    class NavigateToUrl(val url: String) : NavigationEvent

    class NavigateToId(val itemId: Long) : NavigationEvent

    class VenueScreen(
        val venueId: Int,
        val venueTitle: String,
        val venueAlias: String,
        val venueKindAlias: String,
        val venueEventsType: String,
        val subtitle: String?,
        val caption: String?,
        val events: List<Event>,
        val schedules: List<ScheduleDay>,
    ) : NavigationEvent
}
