/*
 * Copies a local file into the stream opened for a content URI and returns the byte count, or null
 * when the resolver opens no stream; use closes both streams.
 */
package app.chat

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import java.io.FileInputStream

class CopyFileToUri(
    private val file: File,
    private val resolver: ContentResolver,
    private val uri: Uri,
) : () -> Long? {
    override fun invoke(): Long? {
        return FileInputStream(file).use { input ->
            resolver.openOutputStream(uri)?.use { output ->
                input.copyTo(output)
            }
        }
    }
}
