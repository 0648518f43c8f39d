/*
 * Represents one filter option with a required title and an optional value, and compares and
 * hashes on both.
 */
package app.event

import app.content.FilterOption

class FilterValueGqlModel(
    override val title: String,
    override val value: String?
): FilterOption {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterValueGqlModel) return false

        if (title != other.title) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null value hashes as 0, so an option titled "A" with no value hashes to 65 * 31 =
        // 2015.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FilterValueGqlModel(title=$title, value=$value)"
    }

}
