/*
 * A promotion page's fields; its image, link and event ids may each be absent.
 */
package app.content

/** A promotion page. */
interface PromoPageModel {
    val id: String
    val title: String
    val content: String
    val imageUrl: String?
    val imageEncoded: String?
    val url: String?
    val customerEventId: String?
    val wishlistEventId: String?
}
