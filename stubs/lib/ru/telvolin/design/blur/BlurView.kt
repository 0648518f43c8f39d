package ru.telvolin.design.blur

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Stand-in for the BlurView library (Dimezis, served by JitPack only). It renders no blur: while
 * blur is on, it paints its overlay colour (or the window background it was set up with) under
 * its children, where the library would paint a blurred copy of the views behind it.
 */
open class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var blurRoot: ViewGroup? = null
        private set
    var blurRadius: Float = 0f
        private set
    var isBlurEnabled: Boolean = false
        private set
    private var overlayColor: Int = 0
    private var frameClearDrawable: Drawable? = null

    init {
        setWillNotDraw(false)
    }

    fun setupWith(root: ViewGroup): BlurView = apply { blurRoot = root }

    fun setBlurRadius(radius: Float): BlurView = apply { blurRadius = radius }

    fun setOverlayColor(color: Int): BlurView = apply {
        overlayColor = color
        invalidate()
    }

    fun setFrameClearDrawable(drawable: Drawable?): BlurView = apply { frameClearDrawable = drawable }

    fun setBlurEnabled(enabled: Boolean): BlurView = apply {
        isBlurEnabled = enabled
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (isBlurEnabled && blurRoot != null) {
            frameClearDrawable?.let {
                it.setBounds(0, 0, width, height)
                it.draw(canvas)
            }
            if (overlayColor != 0) canvas.drawColor(overlayColor)
        }
        super.onDraw(canvas)
    }
}
