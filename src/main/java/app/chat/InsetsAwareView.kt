/*
 * Defers insets handling to a later main-thread pass. Each insets dispatch, layout and size change
 * removes any pending post of this view and posts it again, so a burst of events leads to one
 * callback. The run reads the root insets and skips the callback when there are none, for example
 * while the view is detached.
 */
package app.chat

import android.content.Context
import android.view.View
import android.view.WindowInsets
import androidx.core.view.ViewCompat

class InsetsAwareView(
    context: Context,
    private val onInsetsDeferred: InsetsDeferredFunction,
) : View(context), Runnable {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        removeCallbacks(this)
        post(this)
        return super.onApplyWindowInsets(insets)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        removeCallbacks(this)
        post(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        removeCallbacks(this)
        post(this)
    }

    override fun run() {
        val insets = ViewCompat.getRootWindowInsets(this) ?: return
        onInsetsDeferred(insets)
    }
}
