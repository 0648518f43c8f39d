/*
 * OkHttp request body that uploads a file. It streams the file's bytes into the request sink
 * through the file transfer client and reports progress via the callback.
 */
package app.chat

import android.webkit.MimeTypeMap
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MediaType as x_2
import okhttp3.RequestBody as C_2
import okio.BufferedSink as f_2
import okio.buffer
import okio.source

class FileRequestBody2(
    private val file: File,
    private val progressCallback: (Progress) -> Unit,
    private val fileTransferClient: FileTransferClient,
    private val attachment: Attachment,
) : C_2() {
    /**
     * The value derived from the attachment name is looked up in Android's MimeTypeMap. A null
     * value or an unknown entry gives a null content type.
     */
    override fun contentType(): x_2? {
        val extension = attachment.fileName.toLowerCaseDomainName()
        val mimeType = extension?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
        return mimeType?.toMediaTypeOrNull()
    }

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: f_2) {
        // Progress is measured against the attachment's declared size, while contentLength uses
        // the file's actual length. The copy starts at offset 0.
        val totalBytes = attachment.fileSize
        file.source().use { source ->
            fileTransferClient.copyStream(source.buffer().inputStream(), sink.outputStream(), 0L, totalBytes, progressCallback)
        }
    }
}
