/*
 * Wraps one cache string in its own inline type.
 */
package app.chat

@JvmInline
value class CacheUri(
    val cache: String,
)
