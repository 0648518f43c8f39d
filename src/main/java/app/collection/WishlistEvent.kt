/*
 * Wishlist event model whose optional announcement pairs __typename with
 * app.collection.Announcement.
 */
package app.collection

data class WishlistEvent(
    val announcement: Announcement?
) {
    data class Announcement(
        val __typename: String,
        val announcement: app.collection.Announcement
    )
}
