/*
 * Connects the startup screen to its feature. Broadcast events and events under inEventId become
 * Wish values for the feature. The feature's News become NavEvents for the coordinator. Presenter
 * interactions go to the feature, to the analytics tracker, or out under the two output ids.
 */
package app.minezo.ui

import analytics.ParamsProvider
import analytics.ProfileReporter
import app.auth2.AuthState
import app.auth2.IdleState
import app.eventbus.EventBus
import app.callback.BroadcastEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import eventbus.LifecycleAwareEventBus
import app.events2.AuthenticationEvent
import app.events2.ViewEvent
import feed2.FeedAction2
import kotlinx.coroutines.launch
import app.media.LocationEvent
import mvi.MviBinder
import navigation.NavAction
import navigation.NavEvent
import navigation.SuspendingConsumer
import app.eventbus2.ItemStore
import app.minezo.ui.StartupFeature.News
import app.minezo.ui.StartupFeature.Wish
import app.update.GoneEvent as UpdateAppVersionEvent
import events.PollEvent

class StartupBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: StartupFeature,
    coordinator: SuspendingConsumer,
    broadcastEventBus: EventBus<BroadcastEvent>,
    private val eventBus: LifecycleAwareEventBus,
    private val flowableEventBus: ItemStore,
    inEventId: String,
    private val outFeed2EventId: String,
    private val outVirtualTourEventId: String,
    private val analyticsTracker: ProfileReporter
) : MviBinder<StartupPresenter>(lifecycleOwner) {

    /**
     * All connections are made at construction, so they exist before render binds a view.
     */
    init {
        broadcastEventBus.events
            .connectFlowObserver(feature)
            .withObserverConnector(::mapBroadcastEvent)
            .observeConnection()

        // The lifecycle-aware event bus delivers events for inEventId only in step with
        // lifecycleOwner.
        eventBus.observeWithLifecycle(inEventId, lifecycleOwner) {
            handleInEvent(it)
        }

        feature.news
            .connectLiveData(coordinator)
            .withLiveDataConnector(::mapFeatureEffect)
            .bindLiveDataConnection()
    }

    /**
     * Login requests polls and a poll event opens the poll's page. Every other broadcast maps to null.
     */
    private fun mapBroadcastEvent(event: BroadcastEvent): Wish? {
        return when (event) {
            AuthState.LoggedIn -> Wish.RequestPollsWish
            is PollEvent -> Wish.UrlWish(event.poll.url)
            else -> null
        }
    }

    private fun handleInEvent(event: BroadcastEvent) {
        val wish = when (event) {
            // The alias names GoneEvent, matched here as a single value.
            UpdateAppVersionEvent -> Wish.UpdateAppVersionWish
            IdleState.instance -> {
                // The authentication event is reported only on this path, before the logout wish
                // is returned.
                analyticsTracker.reportEvent(AuthenticationEvent.INSTANCE)
                Wish.UnauthorizedLogoutWish
            }
            else -> null
        }
        // An event with no matching case gives null, and the feature is not called.
        wish?.let(feature::onChanged)
    }

    private fun mapFeatureEffect(news: News): NavEvent? = when (news) {
        is News.GooglePlayNews -> NavAction.OpenGooglePlay(news.googlePlayUri)
        News.AnonymousOpenedNews -> NavAction.OpenAnonymous
        is News.FirstLaunchedNews -> NavAction.OpenFirstLaunched
        News.NotRestoredNews -> NavAction.OpenNotRestored
        is News.DeeplinkNews -> news.deeplink as? NavEvent
        is News.UrlNews -> NavAction.OpenUrl(news.url)
        // No navigation follows this news.
        News.EventsLocationGrantedNews -> null
    }

    /**
     * The same view's interactions feed three consumers: onInteraction, the feature by way of
     * mapInteraction, and analytics by way of mapToAnalytics.
     */
    override fun render(view: StartupPresenter) {
        bindInteraction(view, ::onInteraction)
        observeFlowTransformed(view, this@StartupBindings.feature) { it.mapInteraction() }
        observeFlowTransformed(view, analyticsTracker) { it.mapToAnalytics() }
    }

    private fun onInteraction(interaction: StartupPresenter.Interaction) {
        // Work runs in the owner's lifecycleScope, so it is cancelled when that lifecycle is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch {
            when (interaction) {
                is StartupPresenter.Interaction.Feed2PermissionResult -> flowableEventBus.saveItem(outFeed2EventId, FeedAction2.VisibilityAction(interaction.isGranted))
                StartupPresenter.Interaction.VirtualTourPermissionGranted -> eventBus.onResult(outVirtualTourEventId, LocationEvent.GeolocationPermissionGranted)
                else -> Unit
            }
        }
    }

    /**
     * Interactions handled by onInteraction or by analytics map to null here, so the feature does
     * not receive them.
     */
    private fun StartupPresenter.Interaction.mapInteraction(): Wish? = when (this) {
        is StartupPresenter.Interaction.TextInteraction -> Wish.LaunchWish(text, action)
        StartupPresenter.Interaction.EventsPermissionGranted -> Wish.EventsLocationGrantedWish
        is StartupPresenter.Interaction.DeeplinkOpened -> Wish.DeeplinkWish(deeplink)
        is StartupPresenter.Interaction.Feed2PermissionResult,
        StartupPresenter.Interaction.AnalyticsInteraction,
        StartupPresenter.Interaction.VirtualTourPermissionGranted -> null
    }

    private fun StartupPresenter.Interaction.mapToAnalytics(): ParamsProvider? = when (this) {
        StartupPresenter.Interaction.AnalyticsInteraction -> ViewEvent.INSTANCE
        else -> null
    }
}
