/*
 * Connects the favorites feature to its surroundings. Feature side effects become navigation
 * events for the coordinator, error toasts on the broadcast bus and an auth prompt for the
 * select-account collector. Login, logout and visibility changes come back to the feature as
 * auth-check intentions.
 */
package favorites

import androidx.lifecycle.LifecycleOwner
import app.auth2.AuthState
import platform.Binder2
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.eventbus.asObserver
import app.flower.Feature
import app.flower.mapEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import navigation.SuspendingConsumer
import toast.ToastSharedEvent

class FavoritesBinder2(
    private val feature: Feature<FavoritesFeature.Intention, FavoritesFeature.State, FavoritesFeature.News>,
    private val coordinator: SuspendingConsumer,
    private val broadcastEventBus: EventBus<BroadcastEvent>,
    private val outSelectAccountEvents: FlowCollector<BroadcastEvent>,
    private val hiddenChanges: Flow<Boolean>,
) : Binder2 {

    /**
     * Three of the four bindings read feature.sideEffects, and each maps only the news it handles.
     */
    override fun LifecycleOwner.observe() {
        bindNavigation(this)
        bindAccountEvents(this)
        bindHiddenChanges(this)
        bindToastEffects(this)
    }

    private fun bindHiddenChanges(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo(
            hiddenChanges to feature mapEach { hidden ->
                when (hidden) {
                    // A false value means the screen became visible, so auth is rechecked;
                    // becoming hidden maps to null.
                    false -> FavoritesFeature.Intention.CheckAuthIntention
                    true -> null
                }
            }
        )
    }

    private fun bindNavigation(lifecycleOwner: LifecycleOwner) {
        // Only ShowedEventNews and OpenedFeedNews become navigation events, and the event's liveId
        // and alias are carried over.
        lifecycleOwner.bindTo(
            feature.sideEffects to coordinator mapEach { sideEffect ->
                when (sideEffect) {
                    is FavoritesFeature.News.ShowedEventNews -> ShowedEvents.ShowedEvent(
                        alias = sideEffect.favoriteEvent.alias,
                        liveId = sideEffect.favoriteEvent.liveId,
                    )

                    FavoritesFeature.News.OpenedFeedNews -> ShowedEvents.ShowedFeed
                    // Every other news type is listed instead of using else, so a new news type
                    // will not compile here until it is mapped.
                    FavoritesFeature.News.AddedToFavoritesNews,
                    FavoritesFeature.News.ErrorLoadingOrdersNews,
                    FavoritesFeature.News.ShowAuthNews,
                    -> null
                }
            }
        )
    }

    private fun bindAccountEvents(lifecycleOwner: LifecycleOwner) {
        val broadcastBinder = broadcastEventBus.events to feature mapEach { event ->
            when (event) {
                // A login or logout on the bus triggers an auth check; any other broadcast event
                // maps to null.
                AuthState.LoggedIn, AuthState.LoggedOut -> {
                    FavoritesFeature.Intention.CheckAuthIntention
                }

                else -> null
            }
        }
        lifecycleOwner.bindTo(broadcastBinder)

        val selectAccountBinder = feature.sideEffects to outSelectAccountEvents mapEach { event ->
            when (event) {
                // This goes to the select-account collector as AuthState.Show, not to the
                // broadcast bus.
                FavoritesFeature.News.ShowAuthNews -> AuthState.Show
                else -> null
            }
        }

        lifecycleOwner.bindTo(selectAccountBinder)
    }

    private fun bindToastEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo(
            feature.sideEffects to broadcastEventBus.asObserver() mapEach {
                when (it) {
                    // Only a failed favorites load produces a toast, sent as an error-type event
                    // on the broadcast bus.
                    FavoritesFeature.News.ErrorLoadingOrdersNews ->
                        ToastSharedEvent("Не удалось загрузить избранное", toastType = ToastSharedEvent.ToastType.ERROR)

                    FavoritesFeature.News.OpenedFeedNews,
                    is FavoritesFeature.News.ShowedEventNews,
                    FavoritesFeature.News.AddedToFavoritesNews,
                    FavoritesFeature.News.ShowAuthNews,
                    -> null
                }
            }
        )
    }
}
