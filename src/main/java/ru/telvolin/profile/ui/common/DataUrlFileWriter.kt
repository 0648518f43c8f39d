package ru.telvolin.profile.ui.common

import android.util.Base64
import java.io.File

/**
 * Декодирует base64-содержимое data URL в файл и затем уведомляет о завершении на главном потоке.
 */
internal class DataUrlFileWriter(
    private val file: File,
    private val owner: WebViewDownloader,
    private val dataUrl: String,
    private val onComplete: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // use closes the stream even if decoding throws. In that case onComplete is never posted.
        file.outputStream().use {
            val toData = dataUrl.substring(dataUrl.indexOf(',') + 1)
            val decodedBytes = Base64.decode(toData, Base64.NO_WRAP)
            it.write(decodedBytes)
        }
        // Completion is posted only after the stream is closed, so the file is fully written.
        WebViewDownloader.postOnMainThread(onComplete)
    }
}
