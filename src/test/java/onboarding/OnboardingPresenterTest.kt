/*
 * Wires OnboardingPresenter to a RESUMED lifecycle owner, the store, and fakes that record nav
 * events and analytics. Stepping to the second page must report Onboarding2ScreenEvent. Completing
 * must report an OnboardingEvent2 and route exactly one ShowPage with visible true.
 */
package onboarding

import analytics.ParamsProvider
import analytics.ProfileReporter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.events2.OnboardingEvent2
import app.events2.ScreenEvent5
import navigation.NavEvent
import navigation.SuspendingConsumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnboardingPresenterTest {

    @Test
    fun pagesReportTheirScreenAndCompletingClosesTheStory() {
        val owner = object : LifecycleOwner {
            // The plain constructor enforces main-thread access, and Robolectric runs the test on
            // the main thread.
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // Resumed before the presenter is built.
        owner.registry.currentState = Lifecycle.State.RESUMED
        val feature = OnboardingFeature(OnboardingFeature.State(isInitial = true))
        val reported = mutableListOf<ParamsProvider>()
        val routed = mutableListOf<NavEvent>()
        OnboardingPresenter(
            owner,
            feature,
            object : SuspendingConsumer {
                // Records the event and returns true, because add on a list always succeeds.
                override fun process(event: NavEvent): Boolean = routed.add(event)
            },
            object : ProfileReporter {
                override fun reportEvent(event: ParamsProvider) {
                    reported += event
                }

                // Profile edits are ignored.
                override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
            },
        )

        feature.onChanged(OnboardingFeature.Wish.NextWish)
        ShadowLooper.idleMainLooper()
        // Checked by identity, since the screen event is a single object.
        assertTrue(reported.last() === ScreenEvent5.Onboarding2ScreenEvent)

        feature.onChanged(OnboardingFeature.Wish.CompleteWish)
        ShadowLooper.idleMainLooper()
        assertTrue(reported.last() is OnboardingEvent2)
        // single() means NextWish routed nothing and completing routed exactly one event.
        val close = routed.single() as ChipContainerResolver.ShowPage
        assertEquals(true, close.visible)
    }
}
