package ru.telvolin.sso.view.blur

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

/**
 * Stand-in for a blur view (the SDK's blur renders the host screen behind its dialogs): this one
 * covers the screen with the overlay colour and does not blur what lies behind it.
 */
class SSOBlurView(context: Context) : View(context) {

    var overlayColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var shown = true

    val blurController = BlurController()

    /** The overlay already lies over [root], where the caller added it; the blur settings only chain. */
    fun setupWith(root: ViewGroup): BlurController = blurController

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shown) canvas.drawColor(overlayColor)
    }

    inner class BlurController {
        fun setOverlayColor(color: Int): BlurController = apply { overlayColor = color }
        fun setFrameClearDrawable(drawable: Drawable?): BlurController = this
        fun setBlurRadius(radius: Float): BlurController = this
        fun setVisible(visible: Boolean): BlurController = apply {
            shown = visible
            invalidate()
        }
    }
}
