package app.content

import java.time.ZonedDateTime

/** One user review of an event. */
interface ReviewInfo {
    val comment: String
    val date: ZonedDateTime
    val estimate: Int
    val userName: String
}

typealias Review = ReviewInfo

typealias ReviewItem = ReviewInfo
