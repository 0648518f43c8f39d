/*
 * Inserts the given ContentValues into the Downloads collection, opens the new row for writing and
 * posts the finish event with that row's URI through status.
 */
package ru.telvolin.profile.ui.common

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.util.Base64

/**
 * Создаёт запись в загрузках MediaStore и записывает в неё данные из data-URL.
 *
 * По результату операции публикуется событие завершения загрузки.
 */
class MediaStoreWriteTask(
    private val context: Context,
    private val values: ContentValues,
    private val dataUrl: String,
    private val downloader: WebViewFileDownloader,
    private val mimeType: String
): () -> Unit {

    override fun invoke() {
        val resolver = context.contentResolver
        // insert returns null if the row can't be created; then nothing is written and no event is
        // posted.
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
            resolver.openOutputStream(uri).use { output ->
                val base64 = dataUrl.substring(dataUrl.indexOf(',') + 1)
                val byteArray = Base64.decode(base64, Base64.NO_WRAP)
                output?.write(byteArray)
                downloader.status.postValue(FinishFileDownload(uri, mimeType))
            }
        }
    }
}
