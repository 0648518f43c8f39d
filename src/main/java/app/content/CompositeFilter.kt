package app.content

/** A named set of filters offered on the feed and in search. */
interface CompositeFilter {
    val title: String
    val filters: List<Filter2>
}
