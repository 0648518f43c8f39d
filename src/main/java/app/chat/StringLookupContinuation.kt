/*
 * Looks up a remote URL in the file store with both arguments null and wraps it in a CacheUri, or
 * returns null when none is found.
 */
package app.chat

suspend fun lookupCacheUri(fileStore: FileStore): CacheUri? {
    val mappedUri = fileStore.findRemoteUrl(null, null)
    return if (mappedUri != null) CacheUri(uri = mappedUri) else null
}
