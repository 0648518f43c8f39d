/*
 * Decodes a Base64 payload into the given file, then posts the completion task to the main thread
 * through WebViewFileDownloader.postToMain.
 */
package ru.telvolin.profile.ui.common

import android.util.Base64
import java.io.File
import java.io.FileOutputStream

class Base64FileWriter(private val file: File,
                       private val writer: WebViewFileDownloader,
                       private val base64Data: String,
                       private val onComplete: LegacyFileReadyTask) : () -> Unit {

    override fun invoke() {
        FileOutputStream(file).use { outputStream ->
            base64Data.substring(base64Data.indexOf(',') + 1).let {
                outputStream.write(Base64.decode(it, Base64.NO_WRAP))
            }
        }
        WebViewFileDownloader.postToMain(UnitFunctionWrapper(onComplete))
    }
}
