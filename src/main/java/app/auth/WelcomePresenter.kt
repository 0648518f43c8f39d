/*
 * Wires the welcome renderer to the feature and to analytics while a lifecycle owner observes.
 * Three connections run side by side: renderer interactions become feature intents, feature news
 * becomes renderer effects, and selected interactions become analytics events. A mapper returning
 * null means that item has no counterpart.
 */
package app.auth

import analytics.ProfileReporter
import analytics.analyticsSink
import androidx.lifecycle.LifecycleOwner
import events.eventSink
import app.flower.Feature
import app.flower.toConnection as processWith
import platform.Binder2 as MviBinder
import app.events2.OnboardingEvent
import app.events2.ScreenEvent

class WelcomePresenter(
    private val view: WelcomeRenderer,
    private val feature: Feature<WelcomeFeature.Intent2, Unit, WelcomeFeature.News>,
    private val analyticsTracker: ProfileReporter
) : MviBinder {

    override fun LifecycleOwner.observe() {
        bind(processWith(view to feature) { interaction ->
            when (interaction) {
                WelcomeRenderer.Interaction.AuthenticateClicked -> WelcomeFeature.Intent2.Authenticate
                WelcomeRenderer.Interaction.SkipClicked -> WelcomeFeature.Intent2.SkipAuthentication
                WelcomeRenderer.Interaction.Resumed -> null
            }
        })
        // Only a failed skip shows anything; the other kinds of news map to nothing here.
        bind(processWith(feature.news to eventSink(view)) { news ->
            when (news) {
                WelcomeFeature.News.ErrorSkippingAuth -> WelcomeRenderer.Effect.ErrorSkippingAuthentication
                WelcomeFeature.News.AuthenticationShown,
                WelcomeFeature.News.Authenticated,
                is WelcomeFeature.News.ResultReceived -> null
            }
        })
        // Resumed is reported as the welcome screen view and the authenticate click as an
        // onboarding event; skip clicks are not tracked.
        bind(processWith(view to analyticsSink(analyticsTracker)) { interaction ->
            when (interaction) {
                WelcomeRenderer.Interaction.AuthenticateClicked -> OnboardingEvent.INSTANCE
                WelcomeRenderer.Interaction.Resumed -> ScreenEvent.Welcome
                else -> null
            }
        })
    }
}
