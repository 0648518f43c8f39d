/*
 * Asks the service's file utilities for metadata under the fixed name jpg and returns the
 * resulting content uri unchanged.
 */
package app.chat

internal class JpgFetchBlock(
    private val service: ChatFileSender,
) {
    suspend operator fun invoke(): ContentUri {
        val fileName = "jpg"
        val imageContentUri = service
            .chatFileUtils
            .fetchMetadata(
                fileName = fileName,
            )
        val uri = imageContentUri
        return uri
    }
}
