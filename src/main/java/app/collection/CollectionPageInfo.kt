package app.collection

/** The fragment CollectionPageInfo: whether a collection has pages after and before this one. */
data class CollectionPageInfo(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
)
