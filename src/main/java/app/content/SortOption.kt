package app.content

/** A sort order offered for a collection or a search. */
interface SortOption {
    val key: String?
    val status: Status2?
    val title: String
}
