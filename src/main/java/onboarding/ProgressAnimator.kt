/*
 * Shows or hides the progress bar with a view animation, and returns without waiting for it to
 * finish.
 */
package onboarding

import android.widget.ProgressBar

internal class ProgressAnimator(
    private val progressBar: ProgressBar,
    private val onboardingView: OnboardingView
) {

    suspend fun animateVisibility(isShown: Boolean) {
        if (!isShown) {
            // Hiding fades to transparent and shifts the bar down by the current drag offset, read
            // at call time.
            progressBar.animate()
                .alpha(0f)
                .translationY(onboardingView.dragOffset)
        } else {
            // Showing restores full opacity and the original position.
            progressBar.animate()
                .alpha(1f)
                .translationY(0f)
        }
    }
}
