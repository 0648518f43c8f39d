/*
 * Turns a downloaded file into a content URI through FileProvider and posts a finish event with
 * that URI and the MIME type to the owner's downloadState. It does nothing once the owner's
 * context is null.
 */
package ru.telvolin.profile.ui.common

import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class FileProviderUriTask(
    private val owner: WebViewDownloader,
    private val file: File,
    private val mimeType: String
): () -> Unit {

    override fun invoke() {
        owner.context?.let { context ->
            val authority = context.packageName + ".mtsprofile"
            val uri = FileProvider.getUriForFile(context, authority, file)
            owner.downloadState.postValue(FinishFileDownload(uri, mimeType))
        }
    }
}
