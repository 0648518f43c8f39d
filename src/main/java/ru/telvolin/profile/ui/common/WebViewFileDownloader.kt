/*
 * Handles WebView download requests for ProfileWebHost and reports progress through status, which
 * getBackHandler also returns. attach must come before any download: it stores the context and
 * registers DownloadReceiver for download-complete broadcasts, while release clears the context
 * and unregisters it. openPage first posts ProfileSingleton.INSTANCE, then either decodes a data:
 * URL into a file or hands any other URL to the system DownloadManager. File writes run on the SDK
 * executor through runInBackground.
 */
package ru.telvolin.profile.ui.common

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.utils.ProfileLogger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Обработчик возможности загрузки файла
 */
class WebViewFileDownloader: ProfileWebHost {

    /**
     * Id returned by the last enqueue; each new download overwrites it, and it stays 0 until the
     * first one.
     */
    var downloadId = 0L
    /**
     * While null, enqueueDownload returns early and the Android 10+ branch of saveFile skips the
     * write.
     */
    var context: Context? = null

    val status = MutableLiveData<ProfileBase>()

    /**
     * One instance for the object's lifetime, so release unregisters the same receiver attach
     * registered; unregisterReceiver throws IllegalArgumentException if it isn't registered.
     */
    private val receiver = DownloadReceiver(this)
    override fun getBackHandler(): MutableLiveData<ProfileBase> = status

    override fun attach(context: Context) {
        this.context = context
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun release(context: Context) {
        this.context = null
        context.unregisterReceiver(receiver)
    }

    override fun openPage(url: String, contentDisposition: String, mimetype: String) {
        try {
            // Posted before the branch, so observers see the in-progress state first; a failure
            // caught below replaces it with DefaultRoot.
            status.postValue(ProfileSingleton.INSTANCE)

            // Only the literal "data:" prefix is decoded locally; every other scheme goes to
            // DownloadManager.
            if (url.startsWith("data:")) {
                saveFile(url, mimetype)
            } else {
                enqueueDownload(url, contentDisposition, mimetype)
            }
        } catch (e: Exception) {
            // This only catches failures thrown on this thread; errors inside the background tasks
            // are handled, or not, by those tasks.
            ProfileLogger.e(TAG, "Error on file download, url: $url", e)
            status.postValue(DefaultRoot())
        }
    }

    /**
     * Выполняет загрузку файла по URL с указанием заголовков и прочего.
     * Загрузка выполняется через системный DownloadManager.
     */
    fun enqueueDownload(page: String, contentDisposition: String, mimeType: String) {
        val context = context ?: return

        // Content-Disposition, URL and MIME type together decide the name, which also serves as
        // the notification title and the file name in Downloads.
        val fileName = URLUtil.guessFileName(page, contentDisposition, mimeType)
        // Запрос на загрузку с cookie текущей страницы
        val request = DownloadManager.Request(Uri.parse(page)).apply {
            setTitle(fileName)
            setDescription(context.getString(R.string.mts_profile_webview_file_download_description))
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            // Sends the WebView's cookies for this URL so DownloadManager can fetch files that
            // need the page's session.
            addRequestHeader("cookie", CookieManager.getInstance().getCookie(page))
        }

        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        downloadId = downloadManager.enqueue(request)
    }

    fun saveFile(url: String, mimeType: String) {
        // Имя файла формируется из текущей даты
        val date = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        // The 14-digit second-precision stamp means two saves in the same second get the same
        // name.
        val suggestedFileName = "file_$date"

        // Расширение берется из mimetype
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        val fileName = "$suggestedFileName.$extension"

        // Android 10 and later write through MediaStore with RELATIVE_PATH; older versions write
        // straight into the public Downloads directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Сохранение файла для версии Android 10 и выше
            context?.let { context ->
                val values = ContentValues().also {
                    it.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    it.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    it.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                runInBackground(MediaStoreWriteTask(context, values, url, this, mimeType))
            }
        } else {
            // Выполняем через "legacy" способ
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                fileName
            )
            // Built in advance and handed to Base64FileWriter along with the file and the data
            // URL.
            val fileReady = LegacyFileReadyTask(this, file, mimeType)
            runInBackground(Base64FileWriter(file, this, url, fileReady))
        }
    }

    companion object {

        private const val TAG = "WebViewFileDownloader"

        /**
         * Runs the task on the current thread; the thread choice comes from runInBackground.
         */
        fun runTask(task: () -> Unit) = task()

        /** Выполняет задачу на фоновом исполнителе SDK. */
        fun runInBackground(task: () -> Unit) {
            ProfileSdk.getExecutor().execute {
                runTask(task)
            }
        }

        /**
         * Also runs on the current thread; postToMain is what moves it to the main looper.
         */
        fun runOnMainThread(task: () -> Unit) = task()

        /** Ставит задачу в очередь главного потока. */
        fun postToMain(task: () -> Unit): Boolean = Handler(Looper.getMainLooper()).post {
            runOnMainThread(task)
        }
    }
}
