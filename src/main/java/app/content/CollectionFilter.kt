package app.content

/** A filter of a collection, with the values it offers. */
interface CollectionFilter {
    val key: String
    val title: String
    val values: List<FilterOption>
}
