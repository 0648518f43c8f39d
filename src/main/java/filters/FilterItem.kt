package filters

/**
 * Equality covers both text and value, which distinct() in ItemsSelected depends on.
 */
data class FilterItem(val title: String, val value: FilterValue)
