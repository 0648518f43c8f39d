package favorites

import java.time.ZonedDateTime

/** An upcoming event the user liked, as the favourites tab lists it. */
interface FavoriteEvent {
    val id: String
    val liveId: Long?
    val announcementAlias: String?
    val eventName: String
    val imageUrl: String?
    val startDateTime: ZonedDateTime
    val venue: String?

    // The same fields under the names the store, the navigator and the cards read.
    val eventId: Long? get() = liveId
    val alias: String? get() = announcementAlias
    val title: String get() = eventName
    val cover: String? get() = imageUrl
    val date: ZonedDateTime get() = startDateTime
    val time: ZonedDateTime get() = startDateTime
    val place: String? get() = venue
}
