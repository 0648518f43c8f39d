/*
 * Produces a bitmap for a url and hands it to the callback on the main thread. It reads the file
 * cache first; on a miss it downloads over a URL connection and writes the result back to the
 * cache. Cache reads and writes share the same directory and url.toCacheFileName() name. The
 * loading runs synchronously on the calling thread, so it belongs on a worker thread, as
 * ImageLoadRunnable arranges. With a size the bitmap becomes a size×size circle; without one it is
 * passed unchanged.
 */
package ru.telvolin.profile.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import ru.telvolin.profile.core.file.ProfileFileDir

internal class ImageLoadTask(
    private val view: View,
    private val url: String,
    private val size: Int?,
    private val callback: (Bitmap?) -> Unit
) : () -> Unit {
    override operator fun invoke() = loadImage()

    private fun loadImage() {
        val bmp = kotlin.jvm.internal.Ref.ObjectRef<Bitmap?>().apply {
            // A cached file whose bytes fail to decode gives null here, which leads to a fresh
            // download.
            this.element = view.context?.let {
                readCachedFile(it)?.let { bytes -> BitmapFactory.decodeByteArray(bytes, 0, bytes.size) }
            }
        }

        if (bmp.element == null) {
            with(URL(url)) {
                bmp.element = openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            }
            // The downloaded bitmap is written to the cache only when a context is available.
            view.context?.let {
                saveToCache(it, bmp.element)
            }
        }

        // If both the cache and the download give null, the callback is never called.
        bmp.element?.let {
            // The callback is posted to the main looper so it may update views.
            Handler(Looper.getMainLooper()).post {
                callback(
                    if (size != null) {
                        with(it) {
                            // A zero width or height makes the callback receive null.
                            if (width == 0 || height == 0) return@with null

                            val output: Bitmap?
                            try {
                                // The shorter side is scaled to exactly size. Example: a 200×100
                                // image with size 50 gives percent = 100/50 = 2, so it is scaled
                                // to 100×50.
                                var correctBmp = if (width != size || height != size) {
                                    val percent: Float = width.coerceAtMost(height).toFloat() / size
                                    if (percent == 0f) return@post callback(null)
                                    Bitmap.createScaledBitmap(
                                        it,
                                        (width / percent).toInt(),
                                        (height / percent).toInt(),
                                        false,
                                    )
                                } else it

                                // The output is a transparent size×size ARGB bitmap that receives
                                // the mask and then the image.
                                output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(output)

                                val paint = Paint()
                                val rect = Rect(0, 0, size, size)

                                paint.isAntiAlias = true
                                paint.isFilterBitmap = true
                                paint.isDither = true
                                canvas.drawARGB(0, 0, 0, 0)
                                paint.color = Color.parseColor("#BAB399")
                                // Draws the circular mask. The center uses integer division: size
                                // 51 gives a center at 25 + 0.7 = 25.7 and a radius of 25.6.
                                canvas.drawCircle(
                                    size / 2 + 0.7f,
                                    size / 2 + 0.7f,
                                    size / 2 + 0.1f,
                                    paint
                                )
                                // SRC_IN keeps image pixels only where the circle was drawn, which
                                // leaves the corners transparent. The source rect 0..size takes
                                // the top-left square of the scaled image.
                                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                                canvas.drawBitmap(correctBmp, rect, rect, paint)

                                return@with output
                            } catch (e: Exception) {
                                ProfileLogger.e("Bitmap:round", "on round bitmap", e)
                            }
                            // Reached after a logged exception, so the callback receives null.
                            return@with null
                        }
                    } else it
                )
            }
        }
    }

    /**
     * Reads the cached image bytes, null if there is no cached file
     */
    private fun readCachedFile(context: Context): ByteArray? {
        // Must use the same directory and file name as saveToCache for cache hits to occur.
        val fileDir = ProfileFileDir(context, "mts_profile")
        val fileName = url.toCacheFileName()
        val file = File(fileDir.dir, fileName)
        if (!file.exists()) return null
        // The buffer is sized to the file length and filled with a single read call.
        val bytes = ByteArray(file.length().toInt())
        try {
            FileInputStream(file).use { it.read(bytes) }
        } catch (e: Exception) {
            ProfileLogger.e("InternalFileRepository", "error on file read: $fileName", e)
        }
        return bytes
    }

    /**
     * Caches the image if its extension is a supported image format
     */
    private fun saveToCache(context: Context, bitmap: Bitmap?) {
        val fileDir = ProfileFileDir(context, "mts_profile")
        // Only jpg, jpeg, png and webp extensions are cached; a url with any other extension is
        // downloaded again on every load.
        val mimeType = when (MimeTypeMap.getFileExtensionFromUrl(url)) {
            "jpg", "jpeg" -> MimeType.JPEG
            "png" -> MimeType.PNG
            "webp" -> MimeType.WEBP
            else -> null
        } ?: return
        val fileName = url.toCacheFileName()
        val stream = ByteArrayOutputStream()
        // The bitmap is recompressed at quality 80, so the cached bytes differ from the downloaded
        // ones.
        bitmap!!.compress(mimeType.compressFormat, 80, stream)
        val bytes = stream.toByteArray()
        if (!fileDir.dir.exists()) {
            fileDir.dir.mkdirs()
        }
        val file = File(fileDir.dir, fileName)
        try {
            FileOutputStream(file).use { it.write(bytes) }
        } catch (e: Exception) {
            ProfileLogger.e("InternalFileRepository", "error on save $fileName", e)
        }
    }
}
