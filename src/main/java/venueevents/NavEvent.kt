/*
 * These are the venue events screen's navigation requests, and each one is also an app-wide
 * NavEvent.
 */
package venueevents

sealed interface NavEvent : navigation.NavEvent {
    data object Back : NavEvent
    class OpenEvent(val value: Long) : NavEvent {
        companion object {
            operator fun invoke(id: app.domain.event.EventId) = OpenEvent(value = id.value)
        }
    }
    class OpenUrl(val url: String) : NavEvent
}
