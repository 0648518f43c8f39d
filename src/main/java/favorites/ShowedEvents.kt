/*
 * Navigation events reporting that the feed or a single event was shown.
 */
package favorites

import navigation.NavEvent

sealed interface ShowedEvents : NavEvent {
    data object ShowedFeed : ShowedEvents

    data class ShowedEvent(
        val liveId: Long?,
        val alias: String?,
    ) : ShowedEvents
}
