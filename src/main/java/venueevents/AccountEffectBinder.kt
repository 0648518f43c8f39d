/*
 * Wires a venue events feature to its surroundings once observe runs on a lifecycle owner. Side
 * effects become navigation events for the coordinator, auth prompts for the account event
 * collector and analytics events for the tracker. Login and logout broadcasts flow back into the
 * feature as an intention. Each connection pairs a source with a target and a mapping function
 * that returns null for items it does not handle.
 */
package venueevents

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner as z_2
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.flower.Feature
import app.flower.toConnection
import binding.Binder
import binder.bind
import kotlinx.coroutines.flow.FlowCollector
import navigation.SuspendingConsumer
import venueevents.VenueEventsFeature.Intention as Action
import venueevents.VenueEventsFeature.Output as Effect
import venueevents.VenueEventsFeature.State

/**
 * Handles effects from the [VenueEventsFeature] and dispatches navigation events to the current [SuspendingConsumer].
 *
 * @property coordinator [SuspendingConsumer] that listens for the navigation events.
 */
class AccountEffectBinder(
    private val feature: Feature<Action, State, Effect>,
    private val coordinator: SuspendingConsumer,
    outSelectAccountEvents: FlowCollector<BroadcastEvent>,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val analyticsTracker: ProfileReporter,
    private val analyticsEventFactory: VenueAnalyticsFactory,
    private val tabIndex: Int
) : Binder {

    private val accountEvents = outSelectAccountEvents

    private fun bindTabAnalytics(owner: z_2) {
        bind(owner, (feature.sideEffects to analyticsTracker.toCollector()).toConnection { mapTabSelected(it) })
    }

    /**
     * Only ShowCalendar is reported, as a reload event tagged with this binder's tabIndex.
     */
    private fun mapTabSelected(sideEffect: Effect): AnalyticsEvent? {
        return when (sideEffect) {
            Effect.ShowCalendar -> analyticsEventFactory.reloadEvents(tabIndex = tabIndex)
            else -> null
        }
    }

    private fun bindSessionEvents(owner: z_2) {
        bind(owner, (broadcastEventBus.events to feature).toConnection { event: BroadcastEvent -> mapSessionAction(event) })
    }

    /**
     * Both login and logout map to GetEvents, so the event list is fetched again after any session
     * change.
     */
    private fun mapSessionAction(event: BroadcastEvent): Action? {
        return when (event) {
            AuthState.LoggedIn -> Action.GetEvents
            AuthState.LoggedOut -> Action.GetEvents
            else -> null
        }
    }

    private fun bindNavigation(owner: z_2) {
        bind(owner, (feature.sideEffects to coordinator).toConnection { mapNavigation(it) })
    }

    /**
     * This when has no else branch, so every Output case must be listed and a new one fails to
     * compile until it is mapped here.
     */
    private fun mapNavigation(sideEffect: Effect): NavEvent? {
        return when (sideEffect) {
            Effect.NavigateBack -> NavEvent.Back
            is Effect.ShowEventPurchase -> NavEvent.OpenUrl(sideEffect.url)
            is Effect.ShowEvent -> NavEvent.OpenEvent(sideEffect.event.id)
            // ShowCalendar and ShowAuth are picked up by the analytics and login connections
            // instead, and ShowAnonymousLikeAlert has no target in this binder.
            Effect.ShowAnonymousLikeAlert -> null
            Effect.ShowCalendar -> null
            Effect.ShowAuth -> null
        }
    }

    private fun bindShowLogin(owner: z_2) {
        bind(owner, (feature.sideEffects to accountEvents).toConnection { mapShowLogin(it) })
    }

    private fun mapShowLogin(sideEffect: Effect): AuthState? {
        return when (sideEffect) {
            Effect.ShowAuth -> AuthState.Show
            else -> null
        }
    }

    /**
     * All four connections share the same lifecycle owner.
     */
    override fun z_2.observe() {
        bindNavigation(this)
        bindSessionEvents(this)
        bindShowLogin(this)
        bindTabAnalytics(this)
    }
}
