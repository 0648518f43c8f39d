/*
 * Connects the bottom-navigation UI to the rest of the app through four bindings. Broadcast events
 * from the event bus become UI events such as selecting a tab, showing a toast or reacting to
 * login. UI actions become navigation events for the coordinator and in-app analytics events. The
 * UI's output is also passed to the profile reporter through the injected mapper. All mappings
 * live in the companion object as extension functions, so render only declares the wiring.
 */
package app.bottomnav

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.ProfileReporter
import analytics3.AfishaEvent
import analytics3.OnlineEvent
import analytics3.ProfileEvent
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.eventbus.asScopedObserver
import kotlinx.coroutines.flow.FlowCollector
import mvi.MviBinder
import navigation.BiSection
import navigation.NavEvent
import navigation.PrefixedScreen
import navigation.SuspendingConsumer
import tracking.AnalyticsEvent
import tracking.InAppEventsTracker
import toast.ToastSharedEvent

class NavigationPresenter(
    lifecycleOwner: LifecycleOwner,
    private val coordinator: SuspendingConsumer,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val analyticsTracker: ProfileReporter,
    private val inAppEventsTracker: InAppEventsTracker,
    private val analyticsTransformer: InteractionMapper
): MviBinder<BottomNavUi>(lifecycleOwner) {

    override fun render(view: BottomNavUi) {

        // Bus events are observed in the owner's lifecycle scope and converted by
        // mapBroadcastEvent; types it does not handle map to null.
        broadcastEventBus.events.connectFlowObserver(
            observer = view.asScopedObserver(lifecycleOwner.lifecycleScope)
        ).withObserverConnector {
            it.mapBroadcastEvent()
        }.observeConnection()

        // Every UI action becomes a NavEvent for the coordinator, whose handlers such as
        // TabEventRouter then perform the tab switch.
        view.connectFlow(
            observer = coordinator
        ).withConnector {
            it.toNavigationEvent()
        }.bindConnection()

        // Here the conversion is delegated to the injected InteractionMapper rather than to a
        // local function.
        view.connectFlowObserver(
            observer = analyticsTracker
        ).withObserverConnector(analyticsTransformer).observeConnection()

        // Only some actions produce an in-app analytics event; toAnalyticsEvent returns null for
        // the rest.
        view.connectFlow(FlowCollector<AnalyticsEvent> { inAppEventsTracker.trackEvent(it) }).withConnector {
            it.toAnalyticsEvent()
        }.bindConnection()
    }

    private companion object {

        /**
         * Maps a bus event to a UI event, returning null for any event without a bottom-bar
         * effect.
         */
        fun BroadcastEvent.mapBroadcastEvent(): BottomNavUi.UiEvent? = when (this) {
            is ScreenKeyEvent -> {
                // Screen keys may carry a prefix, so it is stripped before comparing with section
                // names; for example, a key whose stripped form equals BiSection.Online.biName
                // selects the Online tab.
                val screen = PrefixedScreen.stripPrefix(screenKey)
                // Only these sections have a bottom tab to select
                when (screen) {
                    BiSection.MyOrders.biName -> BiSection.MyOrders
                    BiSection.Feed.biName -> BiSection.Feed
                    BiSection.Online.biName -> BiSection.Online
                    BiSection.More.biName -> BiSection.More
                    BiSection.Favorites.biName -> BiSection.Favorites
                    else -> null
                }?.let {
                    // A matched section becomes a selection event; an unmatched screen key yields
                    // null through the safe call.
                    BottomNavUi.UiEvent.SelectItem(
                        selectedItem = it
                    )
                }
            }

            is ToastSharedEvent -> BottomNavUi.UiEvent.ShowedToast(
                type = toastType.let {
                    // Toast types are translated one to one between the shared event and the UI's
                    // own enum, so the UI does not depend on the shared type.
                    when (it) {
                        ToastSharedEvent.ToastType.INFO -> BottomNavUi.UiEvent.ShowedToast.ToastType.INFO
                        ToastSharedEvent.ToastType.SUCCESS -> BottomNavUi.UiEvent.ShowedToast.ToastType.SUCCESS
                        ToastSharedEvent.ToastType.WARNING -> BottomNavUi.UiEvent.ShowedToast.ToastType.WARNING
                        ToastSharedEvent.ToastType.ERROR -> BottomNavUi.UiEvent.ShowedToast.ToastType.ERROR
                    }
                },
                message = message,
                title = title
            )

            is AuthState -> BottomNavUi.UiEvent.LoggedIn

            else -> null
        }
        
        /**
         * Each action has exactly one navigation event, and the when is exhaustive, so a new
         * action type must be added here too.
         */
        fun BottomNavUi.UiAction.toNavigationEvent(): NavEvent = when(this) {
            is BottomNavUi.UiAction.ShowFeed -> TabsNavEvent.ShowFeed
            is BottomNavUi.UiAction.ShowOnline -> TabsNavEvent.ShowOnline
            is BottomNavUi.UiAction.ShowMore-> TabsNavEvent.ShowMore
            is BottomNavUi.UiAction.ShowMyOrders -> TabsNavEvent.ShowMyOrders
            is BottomNavUi.UiAction.ShowFavorites -> TabsNavEvent.ShowFavorites
            is BottomNavUi.UiAction.ResetFeed -> TabsNavEvent.ResetFeed
        }

        /**
         * Feed, Online and More map to their analytics events; ResetFeed, MyOrders and Favorites
         * are reported to nobody here.
         */
        fun BottomNavUi.UiAction.toAnalyticsEvent(): AnalyticsEvent? = when(this) {
            is BottomNavUi.UiAction.ShowFeed -> AfishaEvent.INSTANCE
            is BottomNavUi.UiAction.ShowOnline -> OnlineEvent.INSTANCE
            is BottomNavUi.UiAction.ShowMore-> ProfileEvent.INSTANCE
            is BottomNavUi.UiAction.ResetFeed,
            is BottomNavUi.UiAction.ShowMyOrders,
            is BottomNavUi.UiAction.ShowFavorites -> null
        }
    }
}
