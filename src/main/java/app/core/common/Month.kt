/*
 * Immutable value that groups a month's Day cells with its name, out-of-bounds flag and key.
 */
package app.core.common

data class Month(
    val name: String,
    val days: List<Day>,
    val outOfBounds: Boolean,
    val key: String,
)
