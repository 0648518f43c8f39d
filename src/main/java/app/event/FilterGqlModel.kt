/*
 * Pairs a filter key with an ordered list of FilterValueGqlModel options as one Filter2 value.
 */
package app.event

import app.content.Filter2

class FilterGqlModel(
    override val key: String,
    override val values: List<FilterValueGqlModel>
): Filter2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterGqlModel) return false

        if (key != other.key) return false
        // List equality defers to FilterValueGqlModel.equals for each option. Two filters match
        // only when every title and value match in the same order.
        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + values.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterGqlModel(key=$key, values=$values)"
    }
}
