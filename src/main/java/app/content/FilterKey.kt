package app.content

/**
 * Wraps a raw filter key string so it can't be passed as another string.
 */
@JvmInline
value class FilterKey(val value: String) {
    companion object {
        fun of(value: String): FilterKey = FilterKey(value)

        /** The key of a filter; a blank key is not one. */
        fun requireValue(value: String): FilterKey = FilterKey(value.also { require(it.isNotBlank()) { "Blank filter key" } })

        fun areEqual(key: FilterKey, other: String): Boolean = key.value == other
    }
}
