package app.content

/** One value of a filter. */
interface FilterOption {
    val title: String
    val value: String?
}

typealias FilterValue = FilterOption
