package app.content

/** An event's rating: averages, the count per rating range and the total count. */
interface RatingInfo {
    val average: FloatQuadLike
    val ranges: List<RatingRangeModel>
    val total: Int
}
