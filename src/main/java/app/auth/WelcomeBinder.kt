/*
 * Wires the welcome feature into the app while a lifecycle owner is active. Broadcast events
 * become feature intents, and the feature's news goes both to the navigation coordinator and to
 * the select-account event collector. Each mapper turns its input into at most one output and
 * returns null for inputs with no counterpart.
 */
package app.auth

import androidx.lifecycle.LifecycleOwner
import app.auth2.AuthState
import platform.Binder2 as Binder
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.flower.Feature
import app.flower.using
import kotlinx.coroutines.flow.FlowCollector
import navigation.NavEvent
import navigation.SuspendingConsumer

class WelcomeBinder(
    private val feature: Feature<WelcomeFeature.Intent2, Unit, WelcomeFeature.News>,
    private val coordinator: SuspendingConsumer,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val outSelectAccountEvents: FlowCollector<BroadcastEvent>
) : Binder {

    override fun LifecycleOwner.observe() {
        bind(broadcastEventBus.events to feature using ::mapEventToIntent)
        bind(feature.sideEffects to coordinator using ::mapNewsToAuthResult)
        // Reads the same sideEffects stream as the previous binding. One AuthenticationShown news
        // therefore yields AuthState.Show here, while the coordinator mapping yields null for it.
        bind(feature.sideEffects to outSelectAccountEvents using ::mapNewsToSkipResult)
    }

    private fun mapEventToIntent(event: BroadcastEvent): WelcomeFeature.Intent2? {
        return when {
            event == AuthState.LoggedIn -> WelcomeFeature.Intent2.ProcessAuthentication
            else -> null
        }
    }

    private fun mapNewsToAuthResult(news: WelcomeFeature.News): NavEvent? {
        return when (news) {
            WelcomeFeature.News.Authenticated -> WelcomeNavEvent.Authenticated
            WelcomeFeature.News.AuthenticationShown -> null
            is WelcomeFeature.News.ResultReceived -> news.value as? NavEvent ?: WelcomeNavEvent.AuthenticationSkipped
            WelcomeFeature.News.ErrorSkippingAuth -> null
        }
    }

    private fun mapNewsToSkipResult(news: WelcomeFeature.News): AuthState? {
        return when (news) {
            WelcomeFeature.News.AuthenticationShown -> AuthState.Show
            else -> null
        }
    }
}
