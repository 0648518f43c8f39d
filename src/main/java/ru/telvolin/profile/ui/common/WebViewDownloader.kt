/*
 * Saves WebView downloads into the cache directory and reports their state through downloadState.
 * openPage posts ProfileSingleton.INSTANCE, then sends data: URLs to saveDataUrl and all other
 * URLs to a WebViewDownloadTask; both run on the SDK executor. The context set by attach and
 * cleared by release is needed to write files.
 */
package ru.telvolin.profile.ui.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.utils.ProfileLogger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WebViewDownloader : ProfileWebHost {

    var context: Context? = null
    /**
     * Updated with postValue, so background tasks can post to it; it is also returned as the back
     * handler.
     */
    val downloadState = MutableLiveData<ProfileBase>()

    override fun getBackHandler(): MutableLiveData<ProfileBase> = downloadState

    override fun attach(context: Context) {
        this.context = context
    }

    override fun release(context: Context) {
        this.context = null
    }

    override fun openPage(url: String, contentDisposition: String, mimetype: String) {
        try {
            downloadState.postValue(ProfileSingleton.INSTANCE)
            if (url.startsWith("data:")) {
                saveDataUrl(url, mimetype)
                return
            }
            val folder = context
            // Without an attached context, the download is dropped after the first state has been
            // posted.
            if (folder != null) {
                // The file name is guessed from the URL, the Content-Disposition and the MIME
                // type.
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
                val output = File(folder.cacheDir, fileName)
                executeInBackground(
                    WebViewDownloadTask(
                        url = url,
                        owner = this,
                        file = output,
                        mimeType = mimetype
                    )
                )
            }
        } catch (e: Exception) {
            // Only failures thrown before the task is queued land here; they are logged, and
            // DefaultRoot is posted.
            ProfileLogger.e("WebViewDownloaderBefore29", "Error on file download, url: $url", e)
            downloadState.postValue(DefaultRoot())
        }
    }

    fun saveDataUrl(dataUrl: String, mimeType: String) {
        // Data URLs carry no name, so one is built from the time and the MIME extension; for
        // example, image/png gives file_<yyyyMMddHHmmss>.png.
        val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        val fileName = "file_$timestamp.$extension"
        val folder = context
        if (folder != null) {
            val output = File(folder.cacheDir, fileName)
            // FileUriPublisher runs as onComplete and posts the finished file's URI.
            executeInBackground(
                DataUrlFileWriter(
                    owner = this,
                    dataUrl = dataUrl,
                    file = output,
                    onComplete = FileUriPublisher(this, output, mimeType)
                )
            )
        }
    }

    companion object {
        fun executeInBackground(task: () -> Unit) {
            ProfileSdk.getExecutor().execute { runTask(task) }
        }

        /**
         * Returns Handler.post's result, which is true when the task was queued on the main
         * looper.
         */
        fun postOnMainThread(task: () -> Unit): Boolean {
            return Handler(Looper.getMainLooper()).post { runPosted(task) }
        }

        private fun runTask(task: () -> Unit) {
            task()
        }

        private fun runPosted(task: () -> Unit) {
            task()
        }
    }
}
