package app.content

interface RatingRangeModel {
    val title: String
    val total: Int

    /** The reviews in this range (its total), under the name the reviews screen reads. */
    val count: Int get() = total
}
