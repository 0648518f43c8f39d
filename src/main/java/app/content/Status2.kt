package app.content

/** The direction of a sort. */
enum class Status2 {
    Asc, Desc, Unknown
}

typealias Status = Status2
