package ru.dortavo.mtsliveapp.features.documentsviewer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.OverScroller
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

/**
 * An image that zooms with two fingers (up to 10x, back to 1x when let go below it) or a double
 * tap, and moves and flings while zoomed. The zoom is the view's own transform ([getMatrix]),
 * scaled about the gesture's focus.
 */
class ZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** The transform's nine values, as the listeners last read them. */
    val matrixValues = FloatArray(9)

    /** The scale before the current step of a pinch. */
    var currentScale = 1f

    val scroller = OverScroller(context)

    private val flingRunnable = FlingRunnable(this)

    private val scaleDetector = ScaleGestureDetector(context, ZoomScaleListener(this))

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            scroller.forceFinished(true)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scaleX <= 1f) return false
            moveBy(-distanceX, -distanceY)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (scaleX <= 1f) return false
            flingRunnable.lastX = 0f
            flingRunnable.lastY = 0f
            scroller.fling(0, 0, velocityX.toInt(), velocityY.toInt(), -width * 10, width * 10, -height * 10, height * 10)
            ViewCompat.postOnAnimation(this@ZoomImageView, flingRunnable)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            scaleTo(if (scaleX > 1f) 1f else DOUBLE_TAP_SCALE, (e.x - translationX) / scaleX, (e.y - translationY) / scaleY)
            return true
        }
    })

    init {
        pivotX = 0f
        pivotY = 0f
        scaleType = ScaleType.FIT_CENTER
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // The gesture detector reads the touch in the parent's coordinates, which stay put while the view moves.
        val parentEvent = MotionEvent.obtain(event).apply { transform(matrix) }
        gestureDetector.onTouchEvent(parentEvent)
        parentEvent.recycle()
        // While zoomed the image takes the moves; otherwise the pages may swipe.
        parent?.requestDisallowInterceptTouchEvent(scaleX > 1f)
        return true
    }

    /** Scales by [factor] about the focus point, given in the view's own coordinates. */
    fun scaleBy(factor: Float, focusX: Float, focusY: Float) {
        val next = Matrix(matrix).apply { preScale(factor, factor, focusX, focusY) }
        next.getValues(matrixValues)
        scaleX = matrixValues[Matrix.MSCALE_X]
        scaleY = matrixValues[Matrix.MSCALE_Y]
        translationX = matrixValues[Matrix.MTRANS_X]
        translationY = matrixValues[Matrix.MTRANS_Y]
    }

    fun scaleTo(scale: Float, focusX: Float, focusY: Float) = scaleBy(scale / scaleX, focusX, focusY)

    fun moveBy(dx: Float, dy: Float) {
        translationX += dx
        translationY += dy
    }

    private companion object {
        const val DOUBLE_TAP_SCALE = 2.5f
    }
}
