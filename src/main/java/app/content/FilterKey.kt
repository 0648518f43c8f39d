package app.content

/**
 * Wraps a raw filter key string so it can't be passed as another string.
 */
@JvmInline
value class FilterKey(val value: String)
