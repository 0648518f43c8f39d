/*
 * Downloads a URL into a local file on the calling thread, then passes the file to
 * FileProviderUriTask through WebViewDownloader.postOnMainThread. Any failure in connecting,
 * copying or posting is logged and reported by posting DefaultRoot to the owner's downloadState
 * instead.
 */
package ru.telvolin.profile.ui.common

import ru.telvolin.profile.utils.ProfileLogger
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class WebViewDownloadTask(
    private val url: String,
    private val owner: WebViewDownloader,
    private val file: File,
    private val mimeType: String
): () -> Unit {

    override fun invoke() {
        try {
            // A plain http URL gives a connection that fails this cast, and the ClassCastException
            // ends up in the catch below.
            val urlConnection = URL(url).openConnection() as HttpsURLConnection
            urlConnection.connectTimeout = 5000
            urlConnection.connect()
            urlConnection.inputStream.use { inputStream ->
                ProfileLogger.d("WebViewDownloaderBefore29", "start downloading $url")
                // FileOutputStream truncates any existing file at this path before the copy.
                FileOutputStream(file).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            WebViewDownloader.postOnMainThread(FileProviderUriTask(owner, file, mimeType))
        } catch (e: Exception) {
            ProfileLogger.e("WebViewDownloaderBefore29", "Error on file download, url: $url", e)
            owner.downloadState.postValue(DefaultRoot())
        }
    }
}
