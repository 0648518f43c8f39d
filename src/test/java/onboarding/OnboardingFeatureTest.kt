/*
 * Checks the onboarding store on its own. The send helper hands it a wish, runs the main looper
 * and returns the new state. One test walks the four pages and their bounds, reads the progress
 * values and looks for a closing notice. The other pauses the progress and completes the story.
 */
package onboarding

import onboarding.OnboardingFeature.Notice
import onboarding.OnboardingFeature.Wish
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnboardingFeatureTest {

    /**
     * The state is read only after the looper runs, and !! fails the test if it is still null.
     */
    private fun OnboardingFeature.send(wish: Wish): OnboardingFeature.State {
        onChanged(wish)
        ShadowLooper.idleMainLooper()
        return state().value!!
    }

    @Test
    fun pagesStepForwardAndBackAndStopAtBothEnds() {
        val feature = OnboardingFeature(OnboardingFeature.State(isInitial = true))
        val news = mutableListOf<Notice>()
        feature.news().observeForever { news += it }

        // Back on the first page keeps it.
        assertEquals(OnboardingStep.First, feature.send(Wish.PreviousWish).page)
        // Trace: First, then Second, back to First; the next three NextWish calls go Second,
        // Third, Forth.
        assertEquals(OnboardingStep.Second, feature.send(Wish.NextWish).page)
        assertEquals(OnboardingStep.First, feature.send(Wish.PreviousWish).page)
        feature.send(Wish.NextWish)
        feature.send(Wish.NextWish)
        val last = feature.send(Wish.NextWish)
        assertEquals(OnboardingStep.Forth, last.page)
        // The pages before the current one read as full, the current one from its progress.
        assertEquals(listOf(100, 100, 100, 0), with(last) {
            // Read at the moment Forth is reached, when the current page reads 0.
            listOf(getFirstPageProgress(), getSecondPageProgress(), getThirdPageProgress(), getForthPageProgress())
        })

        // Past the last page nothing changes, and the story asks to be closed.
        assertEquals(OnboardingStep.Forth, feature.send(Wish.NextWish).page)
        val closing = news.last()
        // The closing notice names the last page and has isVisible true in this story, which was
        // built with isInitial true.
        assertTrue(closing is Notice.ShowNotice && closing.page == OnboardingStep.Forth && closing.isVisible)
    }

    @Test
    fun pauseHoldsTheProgressAndCompleteAsksToClose() {
        // Built with isInitial false, unlike the first test.
        val feature = OnboardingFeature(OnboardingFeature.State(isInitial = false))
        val news = mutableListOf<Notice>()
        feature.news().observeForever { news += it }

        assertTrue(feature.send(Wish.PauseWish).isProgressPaused)
        feature.send(Wish.CompleteWish)
        val closing = news.last()
        // In this story, CompleteWish ends with a ShowNotice whose isVisible is false.
        assertTrue(closing is Notice.ShowNotice && !closing.isVisible)
    }
}
