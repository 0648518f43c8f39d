/*
 * Immutable pair of optional session values, both null unless given.
 */
package app.cache

data class CachedSession(
    val sid: String? = null,
    val devSc: String? = null
)
