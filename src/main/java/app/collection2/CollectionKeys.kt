package app.collection2

/** The item's id, for callers that pass the item as an argument. */
@JvmName("extractIdOf")
fun extractId(feedItem: FeedItem): Long? = feedItem.extractId()

fun FeedItem.extractId(): Long? = when (this) {
    is Collection -> id
    is PersonalRecommendation -> id
}

/**
 * Without an else branch, adding another FeedItem subtype stops compiling here until handled.
 */
fun FeedItem.toKey(): FeedItemKey = when (this) {
    is Collection -> FeedItemKey.CollectionKey(id)
    is PersonalRecommendation -> FeedItemKey.PersonalRecommendationKey(id)
}
