/*
 * Declares the suspending loadBitmap contract and lazily builds one shared 350×350 transparent
 * bitmap, which BitmapLoader returns when its default drawable cannot be found.
 */
package image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

interface BitmapSource {
    suspend fun loadBitmap(url: String): Bitmap?

    companion object {
        private val solidBitmap by lazy {
            Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888)
        }
        val transparentBitmap by lazy {
            solidBitmap
                .copy(solidBitmap.config, true)
                .also {
                    val canvas = Canvas(it)
                    val paint = Paint()
                    paint.color = Color.TRANSPARENT
                    paint.isAntiAlias = true
                    paint.style = Paint.Style.FILL
                    canvas.drawPaint(paint)
                }
        }
    }
}
