/*
 * Stores one rating bucket, a title and a count, as a RatingRangeModel, for example one entry in
 * EventRatingGqlModel.ranges.
 */
package app.event

import app.content.RatingRangeModel

class RangedRatingGqlModel(
    override val title: String,
    override val total: Int
): RatingRangeModel {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RangedRatingGqlModel) return false

        if (title != other.title) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        // A title of "A" with total 3 hashes to 65 * 31 + 3 = 2018.
        var result = title.hashCode()
        result = 31 * result + total
        return result
    }

    override fun toString(): String {
        return "RangedRatingGqlModel(title=$title, total=$total)"
    }

}
