/*
 * Sets a ProgressBar's value directly, with animation turned off.
 */
package onboarding

import android.widget.ProgressBar

class SecondProgressUpdater(
    private val bar: ProgressBar
) {
    fun updateProgress(progress: Int) {
        bar.setProgress(progress, false)
    }
}
