/*
 * Fetches metadata with a null argument and wraps it in a ContentUri. The cast throws unless the
 * result is a non-null String.
 */
package app.chat

class StringFetchContinuation(
    private val owner: FileStore,
) {
    suspend fun run(): ContentUri {
        val uriStr = owner.fetchMetadata(null) as String
        val contentUri = ContentUri(uriStr)
        return contentUri
    }
}
