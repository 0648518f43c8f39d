package app.content

/** A venue near the user, recommended on the feed and shown on the venue page. */
interface NearVenue {
    val id: String
    val title: String
    val description: String
    val code: String?
    val descriptionPreview: String?
    val uri: String?
    val venueAlias: String
    val venueKindAlias: String
}

typealias VenueRecord = NearVenue
