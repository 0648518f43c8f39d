/*
 * Immutable record of a stored crash: optional session fields, required file name and trace.
 */
package app.cache

data class CachedCrash(
    val timestamp: String?,
    val cachedSid: String?,
    val devSc: Int?,
    val fileName: String,
    val stackTrace: String
)
