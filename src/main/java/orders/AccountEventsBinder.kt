/*
 * Connects an orders feature to outside event streams for the lifetime of a LifecycleOwner, using
 * three bindings. Login and logout broadcasts, and a hidden flag turning false, both become a
 * CheckAuth intention. The feature's side effects are fed through two separate connections:
 * ShowAuth goes out to the account-selection collector as AuthState.Show, and order or feed news
 * goes to the coordinator as a route. Each mapper returns null for inputs it does not translate.
 */
package orders

import androidx.lifecycle.LifecycleOwner
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.flower.Feature
import app.flower.toConnection
import binder.Binder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import navigation.Coordinator
import orders.OrdersFeature.Intention
import orders.OrdersFeature.News
import orders.OrdersFeature.State
import orders.ShowFeedRoute.ShowFeedObject
import orders.ShowFeedRoute.ShowFeedOrdered

class AccountEventsBinder(
    private val feature: Feature<Intention, State, News>,
    private val coordinator: Coordinator,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val outSelectAccountEvents: FlowCollector<BroadcastEvent>,
    private val hiddenChanges: Flow<Boolean>
) : Binder {

    override fun LifecycleOwner.observe() {
        bindNavigationSideEffects(this)
        bindLoginEvents(this)
        bindHiddenChanges(this)
    }

    private fun bindLoginEvents(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.connect(
            (broadcastEventBus.events to feature)
                .toConnection(::mapAuthEvent)
        )

        // feature.sideEffects is also connected to the coordinator, but this connection forwards
        // only ShowAuth.
        lifecycleOwner.connect(
            (feature.sideEffects to outSelectAccountEvents)
                .toConnection(::mapShowSideEffect)
        )
    }

    /**
     * Both LoggedIn and LoggedOut trigger the same recheck, so the feature re-reads auth status
     * rather than trusting the event.
     */
    private fun mapAuthEvent(event: BroadcastEvent): Intention? {
        return when (event) {
            AuthState.LoggedIn,
            AuthState.LoggedOut -> Intention.CheckAuth
            else -> null
        }
    }

    private fun mapShowSideEffect(sideEffect: News): BroadcastEvent? {
        return when (sideEffect) {
            News.ShowAuth -> AuthState.Show
            else -> null
        }
    }

    private fun bindHiddenChanges(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.connect(
            (hiddenChanges to feature)
                .toConnection { hidden -> mapHiddenToEvent(hidden) }
        )
    }

    /**
     * Only false produces CheckAuth; for example, a change to hidden = true yields null.
     */
    private fun mapHiddenToEvent(hidden: Boolean): Intention? {
        return if (!hidden) Intention.CheckAuth else null
    }

    private fun bindNavigationSideEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.connect(
            (feature.sideEffects to coordinator)
                .toConnection(::mapToRoute)
        )
    }

    /**
     * This when is an expression without else, so every News case must be listed and a new News
     * type must be handled here. OrderShown, ShowAuth and both error news give no route.
     */
    private fun mapToRoute(sideEffect: News): ShowFeedRoute? = when (sideEffect) {
        is News.OrderOpened -> ShowFeedOrdered(sideEffect.order)
        News.OpenedFeed -> ShowFeedObject
        News.ErrorLoadingOrders,
        News.ErrorLoadingArchive,
        is News.OrderShown,
        News.ShowAuth -> null
    }
}
