/*
 * Links the favorites feature, its view and analytics for the lifetime of a lifecycle owner.
 * Feature states go to the view as render objects, and view intents go back to the feature as
 * intentions. The same view intents are also mapped to analytics events for the profile reporter.
 * All three connections are bound together in observe, and each mapper returns null for intents
 * that have no counterpart in its target.
 */
package favorites

import analytics.ParamsProvider
import analytics.ProfileReporter
import analytics.ReadOnlyStringMap
import analytics.toCollector
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.analytics2.AnalyticsEvent
import platform.Binder2
import app.domain.event.EventId
import app.events2.ScreenEvent5
import app.flower.Feature
import app.flower.toConnection
import favorites.FavoritesFeature.Intention
import favorites.FavoritesFeature.State
import favorites.FavoritesFeature.FavoritesState
import favorites.FavoritesFeature.News

internal class FavoritesBinder(
    private val view: FavoritesView,
    private val feature: Feature<Intention, State, News>,
    private val fragmentManager: FragmentManager,
    private val analyticsTracker: ProfileReporter
) : Binder2 {
    /**
     * Binds state-to-view first, then view-to-feature, then view-to-analytics, all scoped to the
     * same owner.
     */
    override fun LifecycleOwner.observe() {
        bindViewState(this)
        bindIntents(this)
        trackReactions(this)
    }

    private fun bindViewState(owner: LifecycleOwner) =
        owner.bindConnection(
            (feature to view).toConnection { state -> state.mapToViewState() }
        )

    private fun bindIntents(owner: LifecycleOwner) =
        owner.bindConnection(
            (view to feature).toConnection { reaction -> reaction.mapToIntent() }
        )

    private fun trackReactions(owner: LifecycleOwner) =
        owner.bindConnection(
            (view to analyticsTracker.toCollector()).toConnection { reaction -> reaction.mapToAnalytics() }
        )

    /**
     * The checks run in a fixed order, so authorization outranks everything: an unauthorized user
     * with Error content still gets UnauthorizedRender. Only Content reaches the empty check; for
     * example, Content(emptyList()) gives EmptyRender, while one event gives FavoritesRender with
     * that event's pair and the current refreshing flag.
     */
    private fun FavoritesFeature.State.mapToViewState(): FavoritesView.FavoritesState {
        // Events are only needed once loading has finished successfully
        val items by lazy {
            // The local copy of content lets the when smart-cast the property to Content and read
            // its events.
            when (val content = content) {
                is FavoritesState.Content -> content.events
                is FavoritesState.Error, FavoritesState.Loading -> emptyList()
            }
        }
        return when {
            !isAuthorized -> UnauthorizedRender
            content is FavoritesState.Error -> ErrorRender(fragmentManager)
            content is FavoritesState.Loading -> LoadingRender(fragmentManager)
            // items is computed only here, after Error and Loading have already been ruled out.
            items.isEmpty() -> EmptyRender(fragmentManager)
            else -> FavoritesRender(items, isRefreshing, fragmentManager)
        }
    }

    /**
     * Every view intent has exactly one intention. Becoming visible re-checks auth, and pausing
     * syncs likes.
     */
    private fun FavoritesView.FavoritesIntent.mapToIntent(): FavoritesFeature.Intention? =
        when (this) {
            is FavoritesView.FavoritesIntent.BecomeVisible -> FavoritesFeature.Intention.CheckAuthIntention
            is FavoritesView.FavoritesIntent.Paused -> FavoritesFeature.Intention.SyncLikesIntention
            is FavoritesView.FavoritesIntent.EventClicked -> FavoritesFeature.Intention.ShowOrderIntention(favoriteEvent)
            is FavoritesView.FavoritesIntent.EventLiked -> FavoritesFeature.Intention.SwitchLikeIntention(favoriteEvent)
            is FavoritesView.FavoritesIntent.LoginClicked -> FavoritesFeature.Intention.LoginIntention
            is FavoritesView.FavoritesIntent.RetryClicked -> FavoritesFeature.Intention.RetryIntention
            is FavoritesView.FavoritesIntent.SelectEventClicked -> FavoritesFeature.Intention.OpenFeedIntention
            is FavoritesView.FavoritesIntent.Refreshed -> FavoritesFeature.Intention.RefreshIntention
        }

    /**
     * Only BecomeVisible, EventClicked and SelectEventClicked produce analytics. An EventClicked
     * whose event has no eventId also yields null.
     */
    private fun FavoritesView.FavoritesIntent.mapToAnalytics(): ParamsProvider? =
        when (this) {
            is FavoritesView.FavoritesIntent.BecomeVisible -> ScreenEvent5(ReadOnlyStringMap(AnalyticsEvent.screenParams()))
            is FavoritesView.FavoritesIntent.EventClicked -> this.favoriteEvent.let { event ->
                event.eventId?.let {
                    AnalyticsEvent.EventCardEvent(
                        eventId = it, eventName = event.title
                    )
                }
            }
            is FavoritesView.FavoritesIntent.SelectEventClicked -> AnalyticsEvent.OpenedFeedEvent

            is FavoritesView.FavoritesIntent.Paused,
            is FavoritesView.FavoritesIntent.Refreshed,
            is FavoritesView.FavoritesIntent.EventLiked,
            is FavoritesView.FavoritesIntent.LoginClicked,
            is FavoritesView.FavoritesIntent.RetryClicked -> null
        }
}
