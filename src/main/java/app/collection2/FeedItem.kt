package app.collection2

/** An item of the feed: a collection of events or a personal recommendation. */
sealed interface FeedItem

/** A titled list of events with its artwork. */
sealed interface EventsCollection : FeedItem {
    val id: Long
    val title: String
    val events: List<app.content.Event>
    val eventsTotalCount: Int?
    val topUrl: String?
    val middleUrl: String?
    val bottomUrl: String?
}

/** Collection under a name that does not clash with kotlin.collections.Collection. */
typealias Collection2 = Collection

/** A feed item's key as the feed's screens and actions pass it (a collection's or a recommendation's). */
typealias CollectionKey = FeedItemKey
