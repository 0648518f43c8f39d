/*
 * Publishes the finish event for a file saved the pre-Android 10 way, using a plain file URI and
 * the MIME type.
 */
package ru.telvolin.profile.ui.common

import android.net.Uri
import java.io.File

class LegacyFileReadyTask(
    private val downloader: WebViewFileDownloader,
    private val file: File,
    private val mimeType: String
): () -> Unit {

    override fun invoke() {
        val uri = Uri.fromFile(file)
        downloader.status.postValue(FinishFileDownload(uri, mimeType))
    }
}
