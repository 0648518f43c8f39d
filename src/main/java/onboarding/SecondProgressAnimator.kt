package onboarding

import android.widget.ProgressBar

class SecondProgressAnimator(
    private val bar: ProgressBar,
    private val view: OnboardingView
) {
    fun updateVisibility(visible: Boolean) {
        if (visible) {
            // Full opacity and zero offset undo the hide branch below.
            bar.animate().alpha(1f).translationY(0f)
        } else {
            // Fade out while sliding away by the view's offset.
            bar.animate().alpha(0f).translationY(view.dragOffset)
        }
    }
}
