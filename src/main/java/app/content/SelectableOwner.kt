/*
 * Holds the owner of a Selectable: a key and its display text.
 */
package app.content

data class SelectableOwner(
    val key: String,
    val text: String,
)
