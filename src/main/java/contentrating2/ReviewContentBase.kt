/*
 * Open holder pairing a review item with its position, user name and optional image URL.
 */
package contentrating2

import app.content.ReviewContent

open class ReviewContentBase(
    val reviewContent: ReviewContent.Review,
    val position: Int,
    val userName: String,
    val imageUrl: String?,
)
