/*
 * Sets the bar's value at once, with the animate flag off.
 */
package onboarding

import android.widget.ProgressBar

internal class ProgressSender(private val progressBar: ProgressBar) {

    suspend fun sendProgress(progress: Int) {
        progressBar.setProgress(progress, false)
    }
}
