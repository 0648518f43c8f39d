package app.page

import app.content.Event

/**
 * One page of a collection's events, and where the collection's paging stands.
 */
data class Page(
    val properties: List<Event>,
    val hasNextPage: Boolean,
    val nextCollectionId: Int,
    val hasPreviousPage: Boolean,
)
