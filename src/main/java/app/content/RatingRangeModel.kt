package app.content

interface RatingRangeModel {
    val title: String
    val total: Int
}
