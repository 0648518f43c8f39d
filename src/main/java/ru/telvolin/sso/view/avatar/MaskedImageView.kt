/*
 * Clips the image view's content to a mask: the image is drawn into an offscreen layer, then the
 * mask is drawn over it with DST_IN, so only pixels under opaque mask areas stay visible. setMask
 * only stores the drawable, and onDraw reads it on each pass.
 */
package ru.telvolin.sso.view.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MaskedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_IN keeps the existing image pixels scaled by the mask's alpha, so fully transparent
        // mask areas erase the image.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private var mask: Drawable? = null

    init {
        setWillNotDraw(false) // Позволяет вызвать onDraw
    }

    override fun onDraw(canvas: Canvas) {
        // The layer confines DST_IN to this view's pixels, leaving the parent's background
        // untouched.
        val layerId = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        super.onDraw(canvas)
        mask?.let { drawable ->
            val (width, height) = width to height
            val maskBitmap = when {
                // A bitmap mask is drawn at its own pixel size from the top-left corner, not
                // scaled to the view.
                drawable is BitmapDrawable && drawable.bitmap != null -> drawable.bitmap
                else -> {
                    // Any other drawable is rendered into a fresh view-sized bitmap on every draw.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val maskCanvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, maskCanvas.width, maskCanvas.height)
                    bitmap.eraseColor(Color.TRANSPARENT)
                    drawable.draw(maskCanvas)
                    bitmap
                }
            }
            maskBitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap, 0f, 0f, paint)
            }
        }
        // Composites the masked layer back onto the view's canvas.
        canvas.restoreToCount(layerId)
    }

    fun setMask(drawable: Drawable?) {
        mask = drawable
    }
}
