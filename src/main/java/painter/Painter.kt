/*
 * Base for objects that draw themselves into a DrawScope at a requested size, with an alpha and a
 * color filter. draw passes each value to an update method, which first offers it to a subclass
 * hook. Values the subclass declines go onto a shared Paint and mark the painter dirty, and then
 * onDraw runs inside a layer drawn with that Paint.
 */
package painter

import d1.LayoutDirection
import p0.Offset
import p0.Rect
import p0.Size
import q0.ColorFilter
import q0.Paint
import s0.DrawScope

abstract class Painter {
    private var paint: Paint? = null
    /**
     * True when the shared Paint holds an alpha or color filter that onDraw does not apply itself,
     * so draw must render through a layer.
     */
    private var dirty = false
    private var colorFilterCache: ColorFilter? = null
    private var alpha: Float = 1f
    private var layoutDirection = LayoutDirection.Ltr
    private val drawBlock: (DrawScope) -> Unit = { onDraw(it) }

    protected open fun onApplyAlpha(alpha: Float) = false
    protected open fun onApplyColorFilter(colorFilter: ColorFilter?) = false
    protected open fun onLayoutDirection(layoutDirection: LayoutDirection) = false

    abstract val intrinsicSize: Size
    protected abstract fun onDraw(drawScope: DrawScope)

    private fun updateAlpha(alpha: Float) {
        if (this.alpha != alpha) {
            // A true result means the subclass applies the alpha itself, so the Paint is left
            // untouched.
            if (!onApplyAlpha(alpha)) {
                // Full opacity needs no layer, so the Paint is reset only if it already exists and
                // is never created here.
                if (alpha == 1f) {
                    paint?.setAlpha(alpha)
                    dirty = false
                } else {
                    obtainPaint().setAlpha(alpha)
                    dirty = true
                }
            }
            this.alpha = alpha
        }
    }

    private fun updateColorFilter(colorFilter: ColorFilter?) {
        if (colorFilterCache != colorFilter) {
            if (!onApplyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.setColorFilter(null)
                    dirty = false
                } else {
                    obtainPaint().setColorFilter(colorFilter)
                    dirty = true
                }
            }
            colorFilterCache = colorFilter
        }
    }

    private fun updateLayoutDirection(rtl: LayoutDirection) {
        if (layoutDirection != rtl) {
            onLayoutDirection(rtl)
            layoutDirection = rtl
        }
    }

    private fun obtainPaint(): Paint = paint ?: Paint().also { paint = it }

    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        updateAlpha(alpha)
        updateColorFilter(colorFilter)
        updateLayoutDirection(drawScope.layoutDirection)

        // Inset the right and bottom edges so the drawing area matches the requested size
        val insetRight = drawScope.size.width - size.width
        // A 100 by 80 scope with a requested 60 by 50 size gives insets of 40 and 30, so onDraw
        // sees a 60 by 50 area anchored at the top left.
        val insetBottom = drawScope.size.height - size.height
        drawScope.drawContext.transform.inset(0f, 0f, insetRight, insetBottom)
        try {
            // Zero alpha or an empty size skips onDraw entirely, but the finally block still
            // undoes the insets.
            if (alpha > 0f && size.width > 0f && size.height > 0f) {
                if (dirty) {
                    val bounds = Rect(Offset.Zero, Size(size.width, size.height))
                    val canvas = drawScope.drawContext.canvas
                    val paint = obtainPaint()
                    try {
                        // The layer applies the Paint's alpha and color filter to all of onDraw's
                        // output at once. restore in finally keeps the canvas save stack balanced
                        // if onDraw throws.
                        canvas.saveLayer(bounds, paint)
                        onDraw(drawScope)
                    } finally {
                        canvas.restore()
                    }
                } else {
                    onDraw(drawScope)
                }
            }
        } finally {
            drawScope.drawContext.transform.inset(-0f, -0f, -insetRight, -insetBottom)
        }
    }
}
