/*
 * Downloads images over HTTP and decodes them into bitmaps for the BitmapSource contract, keeping
 * each decoded bitmap in a process-wide map keyed by URL. A cached URL returns at once. Otherwise
 * one blocking connection is opened, and the response is decoded, stored and returned. Any
 * failure, such as a malformed URL, a timeout or an undecodable body, yields null.
 */
package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import ru.dortavo.mtsliveapp.R.drawable as Drawables
import ru.telvolin.push.utils.Logging
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

internal class BitmapLoader(
    private val context: Context,
    private val defaultDrawableId: Int = Drawables.defaultImage
) : BitmapSource {

    override suspend fun loadBitmap(url: String): Bitmap? {
        Logging.d("started loadBitmap from $url")
        // The inner return leaves loadBitmap with the cached bitmap, so a cache hit never opens a
        // connection.
        return cache[url]?.let { bitmap ->
            return bitmap
        } ?: try {
            // 1. Открываем connection
            val urlConnection: HttpURLConnection = URL(url).openConnection() as HttpURLConnection

            // 2. Если не пришло через 10 секунд
            urlConnection.connectTimeout = 10 * 1000
            // 3. Если через 10 секунд не начал читаться ответ
            urlConnection.readTimeout = 10 * 1000

            // 4. отрабатываем ситуацию с редиректами
            urlConnection.instanceFollowRedirects = true

            // 5. создаем bitmap
            val bitmap = urlConnection.inputStream.use { openStream ->
                BitmapFactory
                    .decodeStream(openStream)
                    .also {
                        // putIfAbsent keeps the first bitmap stored when two calls fetch the same
                        // URL at once, while each caller still gets the bitmap it decoded itself.
                        cache.putIfAbsent(url, it)
                    }
            }
            if (null != bitmap) bitmap else throw Exception("Invalid image url $url")
        } catch (e: Throwable) {
            null
        }
    }

    private val drawableBitmap = lazy {
        val drawable = ContextCompat.getDrawable(context, defaultDrawableId)
            ?: return@lazy BitmapSource.transparentBitmap
        when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            else -> Bitmap
                .createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                .also {
                    val canvas = Canvas(it)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                }
        }
    }

    companion object {
        /**
         * The cache is shared by every BitmapLoader instance and nothing here removes entries, so
         * they stay for as long as the process runs.
         */
        private val cache = ConcurrentHashMap<String, Bitmap>()
    }
}
