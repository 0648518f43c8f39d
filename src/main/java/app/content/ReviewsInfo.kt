package app.content

/** A page of an event's reviews and their total count. */
interface ReviewsInfo {
    val reviews: List<ReviewInfo>
    val totalCount: Int
}

typealias EventReviews = ReviewsInfo
