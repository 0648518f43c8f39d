/*
 * Pairs a review list with a separately stored count. Nothing ties totalCount to reviews.size.
 */
package app.event

import app.content.ReviewInfo
import app.content.ReviewsInfo

class ReviewsGqlModel(
    override val reviews: List<ReviewInfo>,
    override val totalCount: Int
): ReviewsInfo {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewsGqlModel) return false

        // The elements are typed as ReviewInfo, so list equality relies on each implementation's
        // equals. ReviewGqlModel items compare by value.
        if (reviews != other.reviews) return false
        if (totalCount != other.totalCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reviews.hashCode()
        result = 31 * result + totalCount
        return result
    }

    override fun toString(): String {
        return "ReviewsGqlModel(reviews=$reviews, totalCount=$totalCount)"
    }

}
