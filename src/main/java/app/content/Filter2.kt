package app.content

/** A search filter: its key and the chosen values. */
interface Filter2 {
    val key: String
    val values: List<FilterOption>
}
