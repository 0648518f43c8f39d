/*
 * Defines the navigation events the event detail screen can emit as a sealed set of NavEvent
 * cases. Each case carries what its destination needs, such as an event id, a URL, a media list,
 * people, seating or a venue. Because the interface is sealed, a when over it can be exhaustive.
 */
package eventdetail

import app.content.EventStatus
import app.content.PreviewItem
import app.content.RatingInfo
import app.content.Venue2
import app.content.CastCreditModel
import navigation.NavEvent

sealed interface EventDetailAction : NavEvent {
    data object NavigateBack : EventDetailAction
    class EventIdAction(val id: Long) : EventDetailAction
    class OpenUrl(val url: String) : EventDetailAction
    class EventSummary(
        val id: Long,
        val title: String,
        val linkToPay: String,
        val value: Int,
        val eventStatus: EventStatus
    ) : EventDetailAction

    class MediaGallery(
        val count: Int,
        val media: List<PreviewItem>
    ) : EventDetailAction

    /**
     * title and imageUrl are private, so code outside the class can read only id.
     */
    class PersonAction(
        val id: Int,
        private val title: String,
        private val imageUrl: String
    ) : EventDetailAction

    class PeopleList(
        val title: String,
        val eventPeople: List<CastCreditModel>,
        val timestamp: Long?
    ) : EventDetailAction

    class BannerAction(
        val id: Long?,
        val title: String,
        val seating: RatingInfo?
    ) : EventDetailAction

    class OpenLink(val url: String) : EventDetailAction

    class VenueInfo(val venue: Venue2) : EventDetailAction
}
