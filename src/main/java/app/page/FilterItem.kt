/*
 * Models a filter entry as either a list of options or a single option. Each shape exposes only
 * its title and CollectionFilter, and keeps its key, visibility and options private.
 */
package app.page

import app.content.CollectionFilter
import app.content.FilterOption

sealed interface FilterItem {
    val title: String
    val collectionFilter: CollectionFilter

    class FilterItemList(
        private val key: String,
        override val title: String,
        private val visible: Boolean,
        private val values: List<FilterOption>,
        override val collectionFilter: CollectionFilter
    ) : FilterItem

    class FilterItemSingle(
        private val key: String,
        override val title: String,
        private val visible: Boolean,
        private val value: FilterOption,
        override val collectionFilter: CollectionFilter
    ) : FilterItem
}
