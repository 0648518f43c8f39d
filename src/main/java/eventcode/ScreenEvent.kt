package eventcode

import app.content.Venue
import app.deeplink.AppLink
import app.deeplink.AppLink2
import navigation.NavEvent

/**
 * Sealed, so NavigationEventHandler's when covers every subtype; a new event needs its own branch
 * there.
 */
sealed interface ScreenEvent : NavEvent {
    /**
     * Carries no data, so a single object serves every use.
     */
    object EmptyEvent : ScreenEvent

    /**
     * Event to open [CustomerEvent].
     *
     * [customerEventId] is the id of customer event to open
     * [deeplink] may be null
     */
    class CustomerEvent(
        val customerEventId: String,
        val deeplink: AppLink2?,
    ) : ScreenEvent {
        constructor(customerEventId: String, event: AppLink?) : this(customerEventId, deeplink = event)
    }

    /**
     * Event to open [Venue]
     *
     * [venue] is the [Venue] to open
     * [deeplink] may be null
     */
    class VenueEvent(
        val venue: Venue,
        val deeplink: AppLink2?
    ) : ScreenEvent {
        constructor(venue: Venue, event: AppLink?) : this(venue, deeplink = event)
    }

    /**
     * Event to open DLC
     *
     * [dlcId] is the id of the DLC to open
     * [dlcIdValue] may be null
     */
    class DlcEvent(
        val dlcId: String,
        val dlcIdValue: Int?
    ) : ScreenEvent
}
