/*
 * Finds a MIME type for a URI string. Content URIs ask the content resolver, and file URIs pass
 * lowercaseDomainName of the last path segment to MimeTypeMap. Any other scheme gives null.
 */
package app.chat

import android.net.Uri
import android.webkit.MimeTypeMap

internal class MimeTypeResolver(
    private val uriString: String,
    private val dataSource: FileStore,
    ) {
    suspend fun resolve(): String? {
        val uri = Uri.parse(uriString)
        return when (uri.scheme) {
            "content" -> {
                val resolver = dataSource.context.contentResolver
                resolver.getType(uri)
            }
            "file" -> {
                // A file URI with no last path segment returns null at once.
                val extension = uri.lastPathSegment?.lowercaseDomainName() ?: return null
                MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension)
            }
            else -> null
        }
    }
}
