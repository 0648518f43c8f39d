package app.ids

import android.app.Activity
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

/*
 * Stand-ins for the BlurView library's controllers (Dimezis, JitPack only), under the names the
 * design system's Card uses. They render no blur: an enabled handler paints the overlay colour
 * (over the window background it was given) behind the view's own drawing.
 */

/** How a blurred frame would be computed; the stand-in computes none. */
interface BlurAlgorithm

/** The algorithm the library picks for an activity's window. */
class ActivityBlurAlgorithm(val activity: Activity) : BlurAlgorithm

/** What a view holds: a handler that can be switched on and off and torn down. */
interface BlurHandlerHolder {
    fun applyEnabled(enabled: Boolean): BlurHandler
    fun shouldDraw(canvas: Canvas): Boolean
    fun setAttached(attached: Boolean)
    fun invalidate()
    fun destroy()
}

interface BlurHandler : BlurHandlerHolder {
    fun withBackground(background: Drawable?): BlurHandler
    fun withRadius(radius: Float): BlurHandler
}

/** No blur: the view draws as it is. */
class NoBlurHandler : BlurHandler {
    override fun applyEnabled(enabled: Boolean): BlurHandler = this
    override fun shouldDraw(canvas: Canvas): Boolean = true
    override fun setAttached(attached: Boolean) = Unit
    override fun invalidate() = Unit
    override fun destroy() = Unit
    override fun withBackground(background: Drawable?): BlurHandler = this
    override fun withRadius(radius: Float): BlurHandler = this
}

/** Paints the overlay colour behind [view] while enabled and attached to [root]'s window. */
class RenderBlurHandler(
    private val view: View,
    private val root: ViewGroup,
    private val overlayColor: Int,
    private val algorithm: BlurAlgorithm
) : BlurHandler {
    private var enabled = false
    private var attached = false
    private var background: Drawable? = null
    var radius: Float = 0f
        private set

    override fun applyEnabled(enabled: Boolean): BlurHandler = apply {
        this.enabled = enabled
        view.invalidate()
    }

    override fun shouldDraw(canvas: Canvas): Boolean {
        if (enabled) {
            background?.let {
                it.setBounds(0, 0, view.width, view.height)
                it.draw(canvas)
            }
            canvas.drawColor(overlayColor)
        }
        return true
    }

    override fun setAttached(attached: Boolean) {
        this.attached = attached
    }

    override fun invalidate() = view.invalidate()

    override fun destroy() {
        enabled = false
    }

    override fun withBackground(background: Drawable?): BlurHandler = apply { this.background = background }

    override fun withRadius(radius: Float): BlurHandler = apply { this.radius = radius }
}
