/*
 * Builds the navigation event that opens the event screen for one person.
 */
package app.event2

class EventItemFactory {
    fun create(
        personId: Int,
        personName: String,
        eventId: Long?,
        title: String?
    ): NavigationEvent {
        // Title is passed before eventId, the reverse of this method's parameter order.
        return NavigationEvent.OpenEventScreen(
            personId,
            personName,
            title,
            eventId
        )
    }
}
