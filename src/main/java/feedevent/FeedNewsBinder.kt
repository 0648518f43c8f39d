/*
 * Links the feed event feature to the rest of the app. Login and logout broadcasts ask the feature
 * for CreateUrl. The feature's side-effect stream is bound three times: to the navigation
 * coordinator, to the account-selection collector and to the analytics consumer. Each binding
 * filters that stream through its own mapping.
 */
package feedevent

import androidx.lifecycle.LifecycleOwner
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.flower.Feature
import app.flower.toConnection
import binder.Binder
import kotlinx.coroutines.flow.FlowCollector
import navigation.SuspendingConsumer

internal class FeedNewsBinder(
    private val feature: Feature<FeedEventFeature.Intention, FeedEventFeature.State, FeedEventFeature.Output>,
    private val coordinator: SuspendingConsumer,
    private val outSelectAccountEvents: FlowCollector<BroadcastEvent>,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val analyticsTracker: FeedEventAnalyticsConsumer
) : Binder {

    override fun LifecycleOwner.observe() {
        bind(
            (broadcastEventBus.events to feature)
                .toConnection { mapLoginEvent(it) }
        )

        bind(
            (feature.sideEffects to coordinator)
                .toConnection { mapSideEffectToCoordinator(it) }
        )

        bind(
            (feature.sideEffects to outSelectAccountEvents)
                .toConnection { mapNewsToOutput(it) }
        )

        // Side effects go to the analytics consumer unchanged, because it collects
        // FeedEventFeature.Output directly.
        bind(
            (feature.sideEffects to analyticsTracker)
                .toConnection { it }
        )
    }

    /**
     * Both LoggedIn and LoggedOut give CreateUrl, so either change in auth state reaches the
     * feature. Any other broadcast gives null.
     */
    private fun mapLoginEvent(event: BroadcastEvent) =
        FeedEventFeature.Intention.CreateUrl.takeIf { event == AuthState.LoggedIn || event == AuthState.LoggedOut }

    /**
     * Six outputs lead to a destination. For example, DialPhone carries its phoneNumber into
     * Destination.Phone and OpenLink carries its url into Destination.Web. The other six outputs
     * give null.
     */
    private fun mapSideEffectToCoordinator(sideEffect: FeedEventFeature.Output) =
        when (sideEffect) {
            FeedEventFeature.Output.Dismissed -> Destination.Start
            is FeedEventFeature.Output.DialPhone -> Destination.Phone(sideEffect.phoneNumber)
            is FeedEventFeature.Output.OpenLink -> Destination.Web(sideEffect.url)
            FeedEventFeature.Output.OpenTickets -> Destination.MyOrders
            FeedEventFeature.Output.ShowError -> Destination.Close
            FeedEventFeature.Output.ShowAuth -> Destination.Back
            FeedEventFeature.Output.NoAction -> null
            FeedEventFeature.Output.Hide -> null
            FeedEventFeature.Output.Continue -> null
            is FeedEventFeature.Output.WebEventOutput -> null
            FeedEventFeature.Output.Refresh -> null
            FeedEventFeature.Output.ShowPremium -> null
        }

    /**
     * Only NoAction is forwarded, as AuthState.Show, to the account-selection collector; every
     * other output gives null.
     */
    private fun mapNewsToOutput(news: FeedEventFeature.Output): AuthState? =
        when (news) {
            is FeedEventFeature.Output.NoAction -> AuthState.Show
            else -> null
        }
}
