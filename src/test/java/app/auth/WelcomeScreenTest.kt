/*
 * Builds the welcome screen by hand from its layout and from the same parts the welcome module
 * joins. The auth service and guest-token interactor are never meant to be reached. The test
 * checks that binding reports the Welcome screen event. It also checks that each tap on the
 * sign-in button sends one picker request through the binder's collector and reports one
 * onboarding event, without any navigation.
 */
package app.auth

import analytics.ParamsProvider
import analytics.ProfileReporter
import android.os.Looper
import android.view.LayoutInflater
import app.auth2.AuthState
import app.auth2.MineZoAuthService
import app.callback.BroadcastEvent
import app.deeplink.Deeplink
import app.deeplink.DeeplinkDeferrer
import app.eventbus.RepositoryImpl
import app.events2.OnboardingEvent
import app.events2.ScreenEvent
import app.ui.binding2.ScreenBinding
import app.unused
import deeplink.DeeplinkStarter
import kotlinx.coroutines.flow.FlowCollector
import navigation.NavEvent
import navigation.SuspendingConsumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.FlowerViewModel
import testing.themedActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeScreenTest {

    @Test
    fun `the welcome screen's sign-in button asks for the account picker and reports the tap`() {
        val deferrer = object : DeeplinkDeferrer {
            override fun save(deeplink: Deeplink) = Unit
            override fun init() = Unit
            override fun get(): Deeplink? = null
        }
        val reported = mutableListOf<ParamsProvider>()
        val reporter = object : ProfileReporter {
            override fun reportEvent(event: ParamsProvider) { reported += event }
            override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
        }
        val navigation = mutableListOf<NavEvent>()
        val toPicker = mutableListOf<BroadcastEvent>()
        val activity = themedActivity()
        val root = LayoutInflater.from(activity).inflate(LayoutId.value, null)
        activity.setContentView(root)
        val binding = ScreenBinding.bind(root)

        // As the welcome module joins them: the feature in its view model, its presenter and
        // navigation binder, the renderer on the view.
        val feature = FlowerViewModel(WelcomeFeature(unused<MineZoAuthService>(), deferrer, unused(), DeeplinkStarter(deferrer)))
        val renderer = WelcomeRenderer(activity, binding)
        WelcomePresenter(renderer, feature, reporter).bind(activity)
        WelcomeBinder(feature, SuspendingConsumer { navigation += it; true }, RepositoryImpl(), FlowCollector { toPicker += it }).bind(activity)
        activity.lifecycle.addObserver(renderer)
        idle()
        // Binding alone reports the Welcome screen event once, before any tap.
        assertEquals(listOf<ParamsProvider>(ScreenEvent.Welcome), reported)

        binding.actionButton.performClick()
        idle()

        assertEquals(listOf<BroadcastEvent>(AuthState.Show), toPicker)
        // Asking for the picker is a broadcast rather than navigation, so no NavEvent is recorded.
        assertTrue(navigation.isEmpty())
        assertEquals(listOf(ScreenEvent.Welcome, OnboardingEvent.INSTANCE), reported)

        // The button keeps answering: a second tap asks for the picker again.
        binding.actionButton.performClick()
        idle()
        assertEquals(listOf<BroadcastEvent>(AuthState.Show, AuthState.Show), toPicker)
    }

    /**
     * Advances the main looper's clock by two seconds, running every task that falls due in that
     * span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}
