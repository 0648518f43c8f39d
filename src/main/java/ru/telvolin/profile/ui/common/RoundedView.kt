/*
 * Clips this FrameLayout's children to a rounded rectangle that covers the whole view.
 * onSizeChanged rebuilds the rectangle from the current size, and dispatchDraw clips the canvas to
 * it before the children draw.
 */
package ru.telvolin.profile.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.telvolin.profile.utils.UiUtils

/**
 * Контейнер с округленными углами. После отрисовки дочерних view
 * холст клипается по скругленному прямоугольнику.
 */
internal class RoundedView : FrameLayout {

    /**
     * Corner radius in pixels, used for both the x and y radii. It starts at 24 dp converted by
     * UiUtils.
     */
    private var borderRadius: Float = UiUtils.dpToPx(24).toFloat()

    private lateinit var roundedRect: RectF

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs)

    override fun dispatchDraw(canvas: Canvas) {
        // The canvas is saved here and restored to this count after the children draw, so the clip
        // does not carry over to drawing done after dispatchDraw.
        val restoreCount = canvas.save()
        val path = Path()
        path.addRoundRect(roundedRect, borderRadius, borderRadius, Path.Direction.CW)
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(restoreCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rectangle spans the new size from the origin, so a 100x40 view clips to RectF(0, 0,
        // 100, 40).
        roundedRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
    }

    fun setBorderRadius(newRadius: Float) {
        borderRadius = newRadius
        // Forces a redraw so the next dispatchDraw uses the new radius.
        invalidate()
    }
}
