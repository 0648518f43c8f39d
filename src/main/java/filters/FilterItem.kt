package filters

/**
 * Equality covers both text and value, which distinct() in ItemsSelected depends on.
 */
data class FilterItem(val title: String, val value: FilterValue) {
    /** The title under the name the filters screen's chips and binder read. */
    val text: String get() = title
}
