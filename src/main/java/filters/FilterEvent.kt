/*
 * Models what a filter selection can report: nothing chosen, one item, grouped items, a single
 * value, or a reset.
 */
package filters

sealed interface FilterEvent {

    object NotSelected : FilterEvent

    data class ItemSelected(val item: FilterItem) : FilterEvent

    data class ItemsSelected(
        val itemGroups: Map<out FilterValue?, List<FilterItem>>,
    ) : FilterEvent {

        /**
         * Recomputed on each read by flattening the groups in map iteration order, so an item
         * found in two groups appears twice.
         */
        val items: List<FilterItem>
            get() = itemGroups.values.flatten()

        companion object {
            // Puts all items, without duplicates, into a single group under a null key.
            fun fromItems(items: List<FilterItem>) =
                ItemsSelected(
                    mapOf(null to items.distinct())
                )
        }
    }

    data class ValueSelected(val value: FilterValue) : FilterEvent

    object ResetFilters : FilterEvent
}
