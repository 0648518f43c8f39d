/*
 * Draws a moving gradient band over a frame layout's children while an animator runs. startShimmer
 * replaces any running animator with an endless linear one. Its value, from -1 to 1, becomes the
 * band offset and triggers a redraw. dispatchDraw then paints the tilted band after the children.
 * stopShimmer, also called on detach, cancels the animator and redraws without the band.
 */
package ru.telvolin.cashback_sdk.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

/**
 * Skeleton placeholder of the badge: while shimmering, a band of [shimmerColor] sweeps across the
 * children, [maskWidth] of the width wide, tilted by [shimmerAngle] degrees.
 */
class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Angle, colour and maskWidth are read on every draw, so a change shows on the next frame
     * while the shimmer runs.
     */
    var shimmerAngle: Int = 20
    /**
     * Read only when startShimmer builds the animator; a later change takes effect after a
     * restart.
     */
    var shimmerAnimationDuration: Int = 1500
    var shimmerColor: Int = Color.WHITE
    var maskWidth: Float = 0.5f
    private var gradientCenterColorWidth: Float = 0.1f
    private var offset: Float = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setWillNotDraw(false)
    }

    fun setGradientCenterColorWidth(width: Float) {
        gradientCenterColorWidth = width.coerceIn(0f, 1f)
    }

    fun startShimmer() {
        // Stopping first keeps only one animator writing offset.
        stopShimmer()
        animator = ValueAnimator.ofFloat(-1f, 1f).apply {
            duration = shimmerAnimationDuration.toLong()
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                offset = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopShimmer() {
        animator?.cancel()
        animator = null
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // No band is drawn while stopped, or before layout has given the view a width.
        if (animator == null || width == 0) return
        val band = width * maskWidth
        // The band start moves from one width left of the view to its right edge; for example,
        // width 200 and offset -0.5 start it at -100, and with maskWidth 0.5 it ends at 0.
        val start = offset * width
        // The fade on each side of the solid part: a center width of 0.1 gives an edge of 0.45, so
        // the stops are 0, 0.45, 0.55 and 1.
        val edge = (1f - gradientCenterColorWidth) / 2f
        // Clearing the alpha byte gives the same colour fully transparent, so the band fades in
        // from nothing at both ends.
        val transparent = shimmerColor and 0x00FFFFFF
        paint.shader = LinearGradient(
            start, 0f, start + band, 0f,
            intArrayOf(transparent, shimmerColor, shimmerColor, transparent),
            floatArrayOf(0f, edge, 1f - edge, 1f),
            Shader.TileMode.CLAMP,
        )
        canvas.save()
        canvas.rotate(shimmerAngle.toFloat(), width / 2f, height / 2f)
        // The rect spans three times the view's size each way, so the rotated band still reaches
        // every corner.
        canvas.drawRect(-width.toFloat(), -height.toFloat(), 2f * width, 2f * height, paint)
        canvas.restore()
    }

    override fun onDetachedFromWindow() {
        // Cancels the endless animator when the view leaves the window, so it stops invalidating a
        // detached view.
        stopShimmer()
        super.onDetachedFromWindow()
    }
}
