/*
 * Publishes a downloaded file by turning it into a FileProvider content URI under the package name
 * plus .mtsprofile and posting FinishFileDownload; once the downloader's context is released, it
 * does nothing.
 */
package ru.telvolin.profile.ui.common

import androidx.core.content.FileProvider
import java.io.File

class FileUriPublisher(
    private val host: WebViewDownloader,
    private val file: File,
    private val contentType: String
) : () -> Unit {

    override fun invoke() {
        host.context?.run {
            val fileUri = FileProvider.getUriForFile(this, packageName + ".mtsprofile", file)
            host.downloadState.postValue(FinishFileDownload(fileUri, contentType))
        }
    }
}
