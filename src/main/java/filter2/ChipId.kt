/*
 * Identifies a chip by its filter key, optional title and optional filter value; equality and
 * hashing compare all three, so ids rebuilt from the same parts match.
 */
package filter2

import app.content.FilterKey
import filters.FilterValue

class ChipId(
    val key: FilterKey,
    val title: String?,
    val value: FilterValue? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChipId) return false
        if (key != other.key) return false
        if (title != other.title) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // A null title or value hashes as 0, in step with equals treating two nulls as equal.
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChipId(key=$key, title=$title, value=$value)"
    }
}
