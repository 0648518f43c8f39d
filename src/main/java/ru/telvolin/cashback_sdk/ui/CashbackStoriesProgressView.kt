/*
 * Horizontal row of segment views, one per item, where segments before the current index are
 * filled and the current one is animated. Setting itemCount rebuilds the children. setCurrentIndex
 * cancels the running segment and refreshes each segment's empty flag. startProgress then takes
 * the child at currentIndex as currentSegment and starts it, and pauseProgress, resumeProgress and
 * clearCurrentSegment act on that segment afterwards. notifyProgressFinish forwards to the
 * listener, which is dropped when the view detaches.
 */
package ru.telvolin.cashback_sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.children
import push.helpers.show
import progress.ProgressFinishListener
import ui.progress.SegmentProgressView

public class CashbackStoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : LinearLayout(context, attrs, defStyleAttrs) {

    /**
     * Every assignment rebuilds the segments, even when the value is unchanged.
     */
    var itemCount = 0
        set(value) {
            field = value
            addSegments()
        }

    var progressFinishListener: ProgressFinishListener? = null
    private val segmentSpacing =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
            .toInt()

    private var currentSegment: SegmentProgressView? = null
    private var currentIndex = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    private fun addSegments() {
        // The segments of an earlier count are dropped, so there are itemCount children.
        removeAllViews()
        repeat(itemCount) {
            addView(SegmentProgressView(context).apply { setEmpty(true) })
        }
        invalidate()
    }

    public fun notifyProgressFinish() {
        progressFinishListener?.onProgressFinished()
    }

    fun pauseProgress() {
        currentSegment?.pause()

    }

    fun resumeProgress() {
        currentSegment?.resume()
    }

    fun setCurrentIndex(index: Int) {
        clearCurrentSegment()
        currentIndex = index
        show()
        // Only segments below currentIndex are filled: index 2 of 4 fills segments 0 and 1 and
        // leaves 2 and 3 empty.
        children.forEachIndexed { i, view ->
            (view as SegmentProgressView).setEmpty(i >= currentIndex)
        }
    }

    /**
     * If currentIndex has no child, nothing starts and currentSegment keeps its earlier value.
     */
    fun startProgress(duration: Long) {
        (getChildAt(currentIndex) as? SegmentProgressView)?.let {
            currentSegment = it
            it.startAnimation(duration)
        }
    }

    fun clearCurrentSegment() {
        currentSegment?.cancel()
        currentSegment = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressFinishListener = null
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val segmentCount = itemCount
        // Returning with no segments also avoids a division by zero below.
        if (segmentCount == 0) {
            return
        }
        // Integer division, so 400 px over 3 segments gives 133 each, and the leftover pixel at
        // the right stays unused; each segment is inset by segmentSpacing on both sides.
        val segmentWidth = (r - l) / segmentCount
        children.forEachIndexed { index, view ->
            view.layout(
                segmentWidth * index + segmentSpacing,
                0,
                segmentWidth * (index + 1) - segmentSpacing,
                b - t
            )
        }
    }
}
