package app.chat

import android.webkit.MimeTypeMap
import ea.C_2
import ea.x_2
import java.io.File
import kotlin.Unit
import kotlin.jvm.functions.Function1
import ua.f_2
import ua.w_2

class FileRequestBody2(
    private val file: File,
    private val progressCallback: Function1<Long, Unit>,
    private val fileTransferClient: FileTransferClient,
    private val attachment: Attachment,
) : C_2() {
    override fun contentType(): x_2? {
        val extension = TextUtils2.toLowerCaseDomainName(attachment.fileName)
        // A null extension or an unknown MIME type leaves the content type null.
        val mimeType = extension?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
        return mimeType?.let { x_2.e.a(it) }
    }

    /**
     * This is the on-disk file size, while writeTo passes attachment.fileSize as the copy total.
     */
    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: f_2) {
        val totalBytes = attachment.fileSize
        // use closes the source even when the copy throws.
        w_2.j(file).use { source ->
            fileTransferClient.copyTo(w_2.d(source).I1(), sink.G1(), 0L, totalBytes, progressCallback)
        }
    }
}
