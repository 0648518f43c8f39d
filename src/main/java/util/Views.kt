package util

import android.os.SystemClock
import android.view.View
import kotlin.math.roundToInt

private const val SINGLE_CLICK_INTERVAL_MS = 500L

/**
 * Clicks that come within half a second of the last handled one are ignored, so a double tap acts
 * once.
 */
fun View.setOnSingleClickListener(listener: View.OnClickListener) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick = now
            listener.onClick(view)
        }
    }
}

fun View.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
