/*
 * Extends ReviewContentBase with three integer counters, count, total and limit, and passes the
 * shared fields straight to the base constructor.
 */
package contentrating2

import app.content.ReviewContent

class ReviewContentStats(
    reviewContent: ReviewContent.Review,
    position: Int,
    userName: String,
    imageUrl: String?,
    val count: Int,
    val total: Int,
    val limit: Int,
) : ReviewContentBase(
    reviewContent = reviewContent,
    position = position,
    userName = userName,
    imageUrl = imageUrl
)
