package app.content

/**
 * owner is nullable; data class equality compares owner, key and text together.
 */
data class Selectable(
    val owner: SelectableOwner?,
    val key: String,
    val text: String,
) {
    /** The selectors call the key the item's value (a region's id, a filter value). */
    val value: String get() = key
}
