/*
 * Wraps the URI found by findFileUri(null, null) in a CacheUri, or returns null.
 */
package app.chat

suspend fun FileStore.findCacheUri(): CacheUri? {
    return findFileUri(null, null)?.let { CacheUri(it) }
}
