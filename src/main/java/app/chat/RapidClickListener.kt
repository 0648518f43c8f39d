/*
 * Counts quick repeated taps on a view and, on the fifth, launches statusReport through the
 * fragment's view model. The count and the last tap time live in shared Ref holders.
 */
package app.chat

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import kotlin.time.Duration

class RapidClickListener(
    private val lastClick: Ref.LongRef,
    private val window: Duration,
    private val clickCount: Ref.IntRef,
    private val viewModel: ChatFragment,
) : View.OnClickListener {

    // Five taps, each within the window of the previous one, request a status report.
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - lastClick.element < window.inWholeMilliseconds) {
            clickCount.element++
            if (clickCount.element == 5) {
                viewModel.viewModel.run { launch(::statusReport) }
                clickCount.element = 0
                lastClick.element = 0L
            }
        } else {
            // A tap outside the window starts a new series and counts itself as the first tap.
            clickCount.element = 1
        }
        lastClick.element = elapsedRealtime
    }
}
