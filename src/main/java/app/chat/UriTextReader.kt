/*
 * Opens the uri through the app's content resolver and returns the repository's MD5 of its
 * content. It returns null when no stream opens, and use closes the stream even if hashing throws.
 */
package app.chat

import android.net.Uri

internal class UriTextReader(private val repository: ChatFileDuplicateChecker, private val uri: Uri) {
    
    public suspend fun read(): String? {
        val inputStream = repository.appContext.contentResolver.openInputStream(uri)
        val result: String?
        if (inputStream != null) {
            result = inputStream.use { repository.computeMd5(it) }
        } else {
            result = null
        }
        return result
    }
}
