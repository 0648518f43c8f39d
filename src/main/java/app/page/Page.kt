package app.page

import app.content.Event

/**
 * One page of events, with flags telling whether neighbouring pages exist.
 */
data class Page(
    val data: List<Event>,
    val hasNextPage: Boolean,
    val nextCollectionId: Int,
    val hasPreviousPage: Boolean
)
