/*
 * Creates an empty, uniquely named file with the given extension in the shared directory and
 * returns its URI string wrapped in a ContentUri.
 */
package app.chat

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID
import ru.telvolin.support_chat.helpers.ChatFileProvider

internal class TempFileCreator(private val fileStore: FileStore, private val extension: String) {
    operator fun invoke(): ContentUri {
        val file = File(fileStore.sharedDirLazy.value, "${UUID.randomUUID()}.$extension")
        // createNewFile fails when the directory is missing, so the directories are created first.
        file.parentFile!!.mkdirs()
        file.createNewFile()
        // When no MIME type is found for the name, application/octet-stream is used instead.
        val mimeType = file.name.toLowerCaseDomainName()?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        } ?: "application/octet-stream"
        val authority = ChatFileProvider.authority
        return ContentUri(
            if (authority != null) {
                FileProvider.getUriForFile(fileStore.context, authority, file).buildUpon()
                    .appendQueryParameter("mimeType", mimeType)
                    .build()
            } else {
                Uri.fromFile(file)
            }.toString()
        )
    }
}
