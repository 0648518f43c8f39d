/*
 * Downloads files over OkHttp and serves them as an ImageSource. loadBitmaps saves a PDF into the
 * cache directory and renders each page into a bitmap. getImageUrl saves a file into the files
 * directory and returns a FileProvider content URI for it. clearImages opens a share chooser for a
 * given URI. Both download methods turn OkHttp's asynchronous callbacks into suspend functions,
 * resuming the continuation from the callback thread; getImageUrl also logs each failure before
 * resuming.
 */
package app.data.repo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import app.data.api.ImageSource
import app.domain.event.AttachmentType
import app.flow.util.mimeTypeFromUrl
import analytics.DebugLogger
import javax.inject.Provider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * dpi sets the render scale for PDF pages. cacheDir holds the PDFs for loadBitmaps, and filesDir
 * holds the downloads for getImageUrl, whose URIs fileProviderAuthority must be able to serve.
 */
internal class PdfRepository(
    private val okHttpClient: OkHttpClient,
    private val filesDir: File,
    private val cacheDir: File,
    private val dpi: Int,
    private val activityProvider: Provider<Activity>,
    private val context: Context,
    private val fileProviderAuthority: String,
    private val analyticsService: DebugLogger,
) : ImageSource {

    /**
     * Failures are checked in order: HTTP status, content subtype, file name, body, then the copy
     * to disk. The first failure resumes with an exception and stops.
     */
    override suspend fun loadBitmaps(url: String, fileName: String): List<Bitmap> =
        suspendCoroutine { cont ->
            val request = Request.Builder().url(url).build()
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        cont.resumeWithException(IOException("Unexpected code $response"))
                        return
                    }
                    // Only the media subtype is compared, so a body served as application/pdf
                    // passes. Any other type, or a missing Content-Type, fails.
                    val type = response.body?.contentType()?.subtype
                    if (type != "pdf") {
                        cont.resumeWithException(IllegalStateException("Неправильный тип контента"))
                        return
                    }
                    // fileName comes from the caller, so a name such as ../x would resolve outside
                    // cacheDir. isInCacheDir rejects it before anything is written.
                    val file = File(cacheDir, fileName)
                    if (!isInCacheDir(file)) {
                        cont.resumeWithException(IOException("Invalid file name $fileName"))
                        return
                    }
                    response.body?.let {
                        // If the copy throws, the return leaves onResponse, so a partly written
                        // file is never rendered.
                        it.byteStream().use { input ->
                            runCatching { FileOutputStream(file).use { output -> input.copyTo(output) } }
                                .onFailure { e ->
                                    cont.resumeWithException(e)
                                    return
                                }
                            // Rendering runs on OkHttp's callback thread while the input stream is
                            // still open. A file that can't be parsed yields an empty list instead
                            // of an exception.
                            cont.resume(renderPages(file))
                        }
                    } ?: cont.resumeWithException(IOException("Empty body $response"))
                }
            })
        }

    /**
     * Opens a share chooser for fileUri from the current activity. Any exception, including one
     * from the provider or from startActivity, is logged and not thrown.
     */
    override fun clearImages(fileUri: String) {
        runCatching {
            val activity = activityProvider.get()
            val intent = Intent(Intent.ACTION_SEND)
            val mimeType = fileUri.mimeTypeFromUrl
            val attachType = AttachmentType.fromMimeType(mimeType)
            // URIs whose MIME type maps to Other are shared as plain text holding the URI itself.
            // All others are shared as a stream, with read permission granted to the receiving
            // app.
            if (attachType == AttachmentType.Other) {
                intent.type = ATTACH_TYPE_OTHER
                intent.putExtra(Intent.EXTRA_TEXT, fileUri)
            } else {
                intent.type = mimeType
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(fileUri))
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            activity.startActivity(Intent.createChooser(intent, null))
        }.onFailure(analyticsService::logError)
    }

    /**
     * Downloads url into filesDir and returns the saved file's content URI as a string. Every
     * failure path logs the error before resuming with it.
     */
    override suspend fun getImageUrl(url: String): String =
        suspendCancellableCoroutine { cont ->
            val request = Request.Builder().url(url).build()
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    analyticsService.logError(e)
                    cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        IOException("Failed with code: ${response.code}").let {
                            analyticsService.logError(it)
                            cont.resumeWithException(it)
                        }
                        return
                    }
                    // promisesBody is false when the status and headers rule out a body, for
                    // example a response to HEAD, or a 204/304 with no length. Such responses fail
                    // before any file is created.
                    if (!response.promisesBody()) {
                        IOException("Missing ticket file").let {
                            analyticsService.logError(it)
                            cont.resumeWithException(it)
                        }
                        return
                    }
                    response.body?.let { body ->
                        val file = file(url)
                        body.byteStream().use { input ->
                            // A failed copy (the connection drops, the write fails) fails the call;
                            // no URI is resolved for the partly written file.
                            runCatching {
                                FileOutputStream(file).use { output -> input.copyTo(output) }
                            }
                                .onFailure {
                                    analyticsService.logError(it)
                                    cont.resumeWithException(it)
                                    return
                                }
                        }
                        runCatching {
                            // getUriForFile throws when filesDir is not among the paths configured
                            // for fileProviderAuthority. That failure is logged and passed to the
                            // caller.
                            FileProvider.getUriForFile(context, fileProviderAuthority, file)
                        }
                            .onSuccess {
                                cont.resume(it.toString())
                            }
                            .onFailure {
                                analyticsService.logError(it)
                                cont.resumeWithException(it)
                            }
                    }
                }
            })
        }

    /**
     * Canonical paths resolve ".." and symlinks. The appended separator stops a sibling such as
     * cache2 from matching cache. For example, ../x under /data/cache becomes /data/x and is
     * rejected. An I/O error while resolving counts as outside.
     */
    private fun isInCacheDir(file: File): Boolean =
        runCatching {
            file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)
        }.getOrDefault(false)

    private fun file(url: String) =
        File(
            filesDir,
            URLUtil.guessFileName(url, null, url.mimeTypeFromUrl)
        )

    /**
     * The return inside the lambdas leaves the function with the list, so emptyList is reached
     * only when opening or rendering throws. For example, a 612×792-point page at dpi 144 becomes
     * a 1224×1584 bitmap.
     */
    private fun renderPages(file: File): List<Bitmap> {
        runCatching {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                PdfRenderer(fd).use { renderer ->
                    return (0 until renderer.pageCount).mapNotNull { index ->
                        renderer.openPage(index).let { page ->
                            // Page size is given in points (1/72 inch); scale it to the target dpi.
                            val bitmap = Bitmap.createBitmap(
                                dpi * page.width / 72,
                                dpi * page.height / 72,
                                Bitmap.Config.ARGB_8888
                            )
                            // The bitmap starts transparent, so it is filled white first;
                            // otherwise page areas with no background would show through.
                            Canvas(bitmap).drawColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            // Each page is closed before the next openPage, because PdfRenderer
                            // allows only one open page at a time.
                            page.close()
                            bitmap
                        }
                    }
                }
            }
        }
        return emptyList()
    }

    companion object {
        /**
         * MIME type used when an Other attachment is shared as its URI text.
         */
        const val ATTACH_TYPE_OTHER = "text/plain"
    }
}
