/*
 * Holds one gallery image: its URL, an optional cached path and position.
 */
package app.content

data class GalleryImage(
    val imageUrl: String,
    val imageCachePath: String?,
    val order: Int?,
)
