package onboarding

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

internal class TapGestureListener(
    private val view: View,
    private val onboardingView: OnboardingView,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onLongPress(e: MotionEvent) {
        // The flag is set before Skip is sent, so handlers of Skip see it.
        onboardingView.isSwiping = true
        onboardingView.sendEvent(OnboardingView.Event.Skip)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // Taps on the left two thirds of the view go back, the rest go forward
        val width = view.width / 3 * 2

        when {
            e.x < width -> onboardingView.sendEvent(OnboardingView.Event.Back)
            e.x >= width -> onboardingView.sendEvent(OnboardingView.Event.Retry)
        }

        // Returning true marks every confirmed single tap as consumed.
        return true
    }
}
