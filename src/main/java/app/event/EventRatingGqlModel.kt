/*
 * Groups an average, a per-range breakdown and a total count into one immutable RatingInfo value
 * that is compared field by field.
 */
package app.event

import app.content.FloatQuadLike
import app.content.RatingInfo
import app.content.RatingRangeModel

class EventRatingGqlModel(
    override val average: FloatQuadLike,
    override val ranges: List<RatingRangeModel>,
    override val total: Int
): RatingInfo {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventRatingGqlModel) return false

        if (average != other.average) return false
        // The range list is compared in order, so equality depends on the sequence of ranges and
        // on how each range element defines equals.
        if (ranges != other.ranges) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = average.hashCode()
        result = 31 * result + ranges.hashCode()
        result = 31 * result + total
        return result
    }

    override fun toString(): String {
        return "EventRatingGqlModel(average=$average, ranges=$ranges, total=$total)"
    }

}
