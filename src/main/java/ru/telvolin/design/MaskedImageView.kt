package ru.telvolin.design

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

/**
 * [AppCompatImageView] with [DST_IN] mask drawable
 */
internal class MaskedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Its DST_IN mode keeps image pixels only where the mask has alpha.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mask: Drawable? = null

    init {
        // Keep only the image pixels covered by the mask
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        // Make sure onDraw is always called
        setWillNotDraw(false)
    }

    /**
     * Grab a bitmap representation of the mask to draw. If the [Drawable]
     * is already a [BitmapDrawable], grab bitmap directly. Otherwise draw the [Drawable] onto a new bitmap canvas
     * and return the new rendered bitmap canvas.
     *
     * @return [Bitmap] of the given [Drawable] at the current state.
     */
    private fun createMaskBitmap(drawable: Drawable?, width: Int, height: Int): Bitmap? {
        if (drawable == null) {
            return null
        }
        // A BitmapDrawable's bitmap is used at its own size, drawn from 0,0, and not scaled to the
        // view.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // Any other drawable is rendered into a new view-sized bitmap on every draw. createBitmap
        // needs width and height above 0.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            // Start from a fully transparent bitmap
            eraseColor(Color.TRANSPARENT)
            val bitmapCanvas = Canvas(this)
            drawable.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
            drawable.draw(bitmapCanvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Draws into an offscreen layer so DST_IN affects only this view's pixels, not what is
        // already on the canvas. Restoring at the end composites the result.
        val restoreCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        super.onDraw(canvas)
        val bitmap = createMaskBitmap(mask, width, height)

        if (bitmap != null) {
            // The mask must be drawn after super.onDraw, because DST_IN acts on pixels already in
            // the layer.
            canvas.drawBitmap(bitmap, 0f, 0f, maskPaint)
        }

        canvas.restoreToCount(restoreCount)
    }

    /**
     * Invalidates the view so the new mask appears on the next draw.
     */
    fun setMask(drawable: Drawable?) {
        mask = drawable
        invalidate()
    }
}
