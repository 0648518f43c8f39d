/*
 * Holds one review as a ReviewInfo value, with the comment, date, estimate and user name all
 * required and all compared.
 */
package app.event

import app.content.ReviewInfo
import java.time.ZonedDateTime

class ReviewGqlModel(
    override val comment: String,
    override val date: ZonedDateTime,
    override val estimate: Int,
    override val userName: String
): ReviewInfo {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewGqlModel) return false

        if (comment != other.comment) return false
        // ZonedDateTime equality checks the local date-time, offset and zone, so one moment stored
        // in different zones gives unequal reviews.
        if (date != other.date) return false
        if (estimate != other.estimate) return false
        if (userName != other.userName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = comment.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + estimate
        result = 31 * result + userName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReviewGqlModel(comment=$comment, date=$date, estimate=$estimate, userName=$userName)"
    }

}
