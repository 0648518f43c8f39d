package app.content

import app.domain.event.EventId
import java.time.ZonedDateTime

/** An event card of the feed, collections, search and schedules. */
interface Event {
    val id: EventId
    val title: String?
    val cashback: Int?
    val posterUrl: String?
    val price: Int?
    val startDateTime: ZonedDateTime?
    val venueTitle: String?
    val isLiked: Boolean
    val subtitle: String?
    val categoryTitle: String?
    val promotion: String?
    val promotions: EventKind?

    // The names the cards read the same fields under.
    val venueName: String? get() = venueTitle
    val isFavorite: Boolean get() = isLiked
    val imageUrl: String? get() = posterUrl
    val image: String? get() = posterUrl
    val presale: EventKind? get() = promotions

    /** A card's category label; `name` is the category's title. */
    val category: EventCategoryLabel? get() = categoryTitle?.let(::EventCategoryLabel)

    /** The label of a free event (price 0); null for paid events and unknown prices. */
    val freeLabel: String? get() = if (price == 0) "Бесплатно" else null

    /** The card's key in lazy rows: the id's raw value. */
    fun key(): Any = id.value
}

class EventCategoryLabel(val name: String?)

/** The id's raw value, as the analytics events take it. */
val Event.eventId: Long get() = id.value

