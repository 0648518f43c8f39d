/*
 * Draws one rounded bar whose watched part grows from left to right while a linear ValueAnimator
 * runs from 0 to 1 over a given duration. When a run ends, the parent CashbackStoriesProgressView
 * is notified. cancel and detach remove that callback before ending the animator. setEmpty skips
 * the animator and shows the bar blank or full.
 */
package ui.progress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import ru.dortavo.mtsliveapp.R.color as Colors
import ru.telvolin.cashback_sdk.ui.CashbackStoriesProgressView

@SuppressLint("ViewConstructor")
class SegmentProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : View(context, attributeSet, defStyleAttrs) {

    private val paint = Paint()
    private val cornerRadius: Float
    var watchedColor: Int = ResourcesCompat.getColor(resources, Colors.segmentWatched, null)
    var unwatchedColor: Int = ResourcesCompat.getColor(resources, Colors.segmentUnwatched, null)

    private var progress: Float = 0f
    private var empty: Boolean = true

    private val animatorListener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            (parent as CashbackStoriesProgressView).notifyProgressFinish()
        }
    }
    private val animator = ValueAnimator.ofFloat(0f, 1f)
        .apply {
            interpolator = LinearInterpolator()
            addUpdateListener { onAnimationUpdate(it) }
        }

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = unwatchedColor
        val displayMetrics = resources.displayMetrics
        // 2dp in pixels. At density 3 this is 6px.
        cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics
        )
        empty = true
    }

    private fun onAnimationUpdate(animator: ValueAnimator) {
        progress = animator.animatedFraction
        postInvalidateOnAnimation()
    }

    fun startAnimation(duration: Long) {
        // Removing first keeps the finish listener attached exactly once, even after cancel
        // removed it.
        animator.removeListener(animatorListener)
        animator.addListener(animatorListener)
        animator.duration = duration
        animator.start()
    }

    fun pause() {
        animator.pause()
    }

    fun resume() {
        // Only resumes a paused animator, so calling it without a prior pause starts nothing.
        if (animator.isPaused) animator.resume()
    }

    fun cancel() {
        animator.removeListener(animatorListener)
        // end() jumps to the final value. Because the listener was removed first, the parent is
        // not notified.
        animator.end()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.removeAllListeners()
        animator.end()
    }

    /**
     * Fills the whole bar in the unwatched color, then overlays the watched part. For example,
     * width 200 and progress 0.25 give a 50px watched rect.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        paint.color = unwatchedColor
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, paint
        )

        paint.color = watchedColor
        canvas.drawRoundRect(
            0f, 0f, width * progress, height.toFloat(), cornerRadius, cornerRadius, paint
        )
    }

    fun setEmpty(value: Boolean) {
        empty = value
        // A running animation overwrites this value on its next frame.
        progress = if (value) 0f else 1f
        invalidate()
    }
}
