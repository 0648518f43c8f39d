package app.chat

import android.net.Uri
import java.io.File

// Coroutine body: returns the size of a file or content URI, or null for other schemes.
internal class FileSizeLoader(private val path: String, private val activityHolder: FileStore) {
    suspend fun run(): Long? {
        val uri = Uri.parse(path)
        // A path string without a scheme gives null rather than a size.
        val scheme = uri.scheme ?: return null
        return when (scheme) {
            "file" -> {
                val p = uri.path ?: return null
                // length() is 0 for a missing file, so 0 does not prove the file is empty.
                File(p).length()
            }
            "content" -> {
                val resolver = activityHolder.context.contentResolver
                resolver.getFileSize(uri)
            }
            else -> null
        }
    }
}
