package app.event

import app.content.PromoPageModel

/** A promotion page as the GraphQL backend gives it; it links to no event. */
data class CollectionPageInfo(
    override val id: String,
    override val title: String,
    val text: String,
    override val imageUrl: String?,
    override val url: String?,
) : PromoPageModel {
    override val content: String get() = text
    override val imageEncoded: String? get() = null
    override val customerEventId: String? get() = null
    override val wishlistEventId: String? get() = null
}
