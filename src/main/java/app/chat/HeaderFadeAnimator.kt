/*
 * Fades the labels of cached list headers in and out by animating the alpha of the TextView inside
 * each header FrameLayout. A touch start shows every cached header label again; a touch end, when
 * asked, fades only the current sticky header out after a pause. The one delayed fade-out animator
 * is kept in a field, so the next fade-in can cancel it before it hides a label that was just
 * restored. Each animation frame invalidates the RecyclerView so the new alpha is drawn.
 */
package app.chat

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class HeaderFadeAnimator(private val headerProvider: ItemViewFactory, private val calculator: StickyHeaderDecoration2, private val parent: RecyclerView) {

    /**
     * Holds the latest fade-out animator and is null until the first fade-out; fade-in animators
     * are not kept, so they cannot be cancelled.
     */
    private var animator: ValueAnimator? = null

    fun fadeInHeaders() {
        val animator = this.animator
        // Stops a pending or running fade-out so it cannot pull the sticky label back toward 0
        // while it fades in.
        animator?.cancel()
        var i = 0
        val size = headerProvider.viewCache.size()
        while (true) {
            if (i >= size) break

            val headerId = headerProvider.viewCache.keyAt(i)

            val itemView = headerProvider.viewCache.get(headerId)!!
            val findTextView = this.findTextView(itemView) ?: return

            val alpha = findTextView.alpha
            // Only partly hidden labels animate, and each starts from its current alpha, so a
            // label at 0.4 reaches 1.0 within 300 ms.
            if (alpha < 1.0f) {
                val animator2 = ValueAnimator.ofFloat(alpha, 1.0f)
                animator2.duration = 300L
                animator2.addUpdateListener { animation -> applyFadeInAlpha(findTextView, parent, animation) }
                animator2.start()
            }

            ++i
        }
    }

    // Fades the sticky header's label out after a short delay
    fun fadeOutStickyHeader(shouldAnimateOut: Boolean) {
        if (!shouldAnimateOut) return

        val stickyHeaderId = this.calculator.headerId
        // A value of -1 from the calculator means there is no sticky header to fade.
        if (stickyHeaderId == -1L) return

        val stickyView = headerProvider.viewCache.get(stickyHeaderId) ?: return

        val findTextView = this.findTextView(stickyView) ?: return

        // Starts from the label's current alpha: a label at 1.0 stays fully visible for 1500 ms
        // and reaches 0 at 1800 ms.
        val animator = ValueAnimator.ofFloat(findTextView.alpha, 0.0f)
        animator.duration = 300L
        animator.startDelay = 1500L
        animator.addUpdateListener { animation -> applyFadeOutAlpha(findTextView, parent, animation) }
        this.animator = animator
        animator.start()
    }

    /** A drag starts: the headers show again. */
    fun onTouchStart() = fadeInHeaders()

    /** The list settles: the sticky header fades unless the list rests at its top. */
    fun onTouchEnd(isScrolling: Boolean) = fadeOutStickyHeader(isScrolling)

    // The header label is the first child of the header's FrameLayout
    private fun findTextView(root: View): TextView? {
        val frame = root as? FrameLayout ?: return null
        if (frame.childCount <= 0) return null

        val child = frame.getChildAt(0)
        return child as? TextView
    }

    companion object {
        private fun applyFadeOutAlpha(textView: TextView, recyclerView: RecyclerView, animation: ValueAnimator) {
            // The value is a Float because both animators are built with ValueAnimator.ofFloat.
            val animatedValue = animation.animatedValue as Float
            textView.alpha = animatedValue
            recyclerView.invalidate()
        }

        private fun applyFadeInAlpha(textView: TextView, recyclerView: RecyclerView, animation: ValueAnimator) {
            val animatedValue = animation.animatedValue as Float
            textView.alpha = animatedValue
            recyclerView.invalidate()
        }
    }
}
