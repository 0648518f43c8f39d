package app.data.api

import android.graphics.Bitmap

/** PDF documents (tickets) downloaded and rendered as pages. */
interface ImageSource {
    suspend fun loadBitmaps(url: String, fileName: String): List<Bitmap>

    fun clearImages(fileUri: String)

    suspend fun getImageUrl(url: String): String
}
