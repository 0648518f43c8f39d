/*
 * Loads the onboarding image for a step into an ImageView. update maps each of the four steps to
 * its resource in OnboardingImages and hands Coil a request that targets the view.
 */
package onboarding

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import onboarding.OnboardingStep.First
import onboarding.OnboardingStep.Forth
import onboarding.OnboardingStep.Second
import onboarding.OnboardingStep.Third

class ImageViewUpdater(
    private val view: ImageView
) {
    suspend fun update(step: OnboardingStep) {
        val resId = when (step) {
            First -> OnboardingImages.firstPage
            Second -> OnboardingImages.secondPage
            Third -> OnboardingImages.thirdPage
            Forth -> OnboardingImages.forthPage
        }
        // enqueue returns at once, so update finishes before the image is shown.
        Coil.imageLoader(view.context).enqueue(
            ImageRequest.Builder(view.context)
                .data(resId)
                .target(view)
                .build()
        )
    }
}
