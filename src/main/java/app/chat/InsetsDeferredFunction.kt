/*
 * Handles window insets for a ViewInsetsTracker. It combines system-bar and keyboard insets into
 * viewRect. When the result differs from windowRect, it copies it there, drops any pending
 * updateRunnable post and runs the update at once. It then passes the raw insets to
 * onInsetsChanged, if one is set.
 */
package app.chat

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type.ime
import androidx.core.view.WindowInsetsCompat.Type.systemBars
import kotlin.math.max

class InsetsDeferredFunction(
    private val receiver: ViewInsetsTracker
) : (WindowInsetsCompat) -> Unit {
    override fun invoke(p0: WindowInsetsCompat) {
        val systemBarsInsets = p0.getInsetsIgnoringVisibility(systemBars())
        val imeInsets = p0.getInsets(ime())

        // The bottom edge takes the larger of the system-bar and keyboard insets. For example, a
        // 48 px nav bar with an 800 px keyboard gives 800, and with the keyboard hidden it gives
        // 48.
        receiver.viewRect.set(
            systemBarsInsets.left,
            systemBarsInsets.top,
            systemBarsInsets.right,
            max(systemBarsInsets.bottom, imeInsets.bottom)
        )

        if (receiver.windowRect != receiver.viewRect) {
            receiver.windowRect.set(receiver.viewRect)
            receiver.view.removeCallbacks(receiver.updateRunnable)
            receiver.updateRunnable.run()
        }

        receiver.onInsetsChanged?.invoke(p0)
    }
}
