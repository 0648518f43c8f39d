/*
 * Binds the search feature and its renderer in both directions. Feature state is rendered as a
 * flat view state, and two side effects become renderer commands. Each renderer event is offered
 * both to the feature, as an intention, and to analytics, as a tracking event. Because the two
 * mappers are independent, one tap can yield an intention, an analytics event, both or neither.
 * The remaining side effects are routed by SearchEventBinder.
 */
package feedsearch

import analytics.ProfileReporter
import analytics.toCollector
import analytics2.ScreenRoute
import androidx.lifecycle.LifecycleOwner
import app.events2.EventKinds
import app.events2.ScreenEvent2
import app.events2.ScreenEvent5
import app.eventbus.asObserver
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2

/**
 * Holds no mutable state; its only work is the four connections made in observe.
 */
@Suppress("UNCHECKED_CAST")
class SearchViewBinder(
        private val feature: Feature<SearchResultFeature.Intention, SearchResultFeature.State, SearchResultFeature.ViewEvent>,
        private val renderer: SearchResultRenderer,
        private val analyticsTracker: ProfileReporter
) : Binder2 {
    /**
     * Returns null for reactions that have no analytics counterpart. Reload, Dismiss,
     * AlertConfirmed, EventClicked, Close and Refresh only reach the feature. EventFavorited sends
     * a null title as an empty string.
     */
    private fun mapReactionToAnalyticsEvent(
            reaction: SearchResultRenderer.Event
    ) = when (reaction) {
        is SearchResultRenderer.Event.CalendarOpened -> EventKinds.CloseEvent
        is SearchResultRenderer.Event.AnonymousOnlyToggled -> if (reaction.value) {
            // AnonymousOnlyToggled(true) gives ScrollEvent. AnonymousOnlyToggled(false) gives
            // DateRangeEvent(null, null), the same type that DateRangeChanged produces with real
            // bounds.
            EventKinds.ScrollEvent
        } else {
            EventKinds.DateRangeEvent(null, null)
        }
        is SearchResultRenderer.Event.DateRangeChanged -> EventKinds.DateRangeEvent(
                reaction.from, reaction.to
        )
        SearchResultRenderer.Event.Reload -> null
        // Back is both tracked as TapEvent and sent to the feature as BackClicked.
        SearchResultRenderer.Event.Back -> EventKinds.TapEvent
        SearchResultRenderer.Event.Dismiss -> null
        SearchResultRenderer.Event.AlertConfirmed -> null
        is SearchResultRenderer.Event.SortChanged -> EventKinds.MonthEvent(reaction.text)
        is SearchResultRenderer.Event.EventClicked -> null
        SearchResultRenderer.Event.Close -> null
        is SearchResultRenderer.Event.DateRangeSelected -> EventKinds.ViewEvent
        // FilterPressed is tracked as LoadEvent and, in the other mapper, becomes LoadNextPage.
        SearchResultRenderer.Event.FilterPressed -> EventKinds.LoadEvent
        SearchResultRenderer.Event.Refresh -> null
        SearchResultRenderer.Event.CalendarPressed -> EventKinds.OpenEvent
        SearchResultRenderer.Event.Reset -> EventKinds.ShareEvent
        // Resume is the one reaction tracked as a ScreenEvent5 value. It also reaches the feature
        // as the Resume intention.
        SearchResultRenderer.Event.Resume -> ScreenEvent5.Resume
        SearchResultRenderer.Event.SearchPressed -> EventKinds.ToggleEvent
        SearchResultRenderer.Event.SortPressed -> EventKinds.SelectEvent
        is SearchResultRenderer.Event.QueryChanged -> EventKinds.ErrorEvent(reaction.text)
        is SearchResultRenderer.Event.EventFavorited -> ScreenEvent2(
                eventName = reaction.event.title.orEmpty(),
                productId = reaction.event.id.value,
                screenName = ScreenRoute.SearchAltRoute, context = null, fallbackContext = null, contentPrefix = null
        )
    }

    /**
     * Returns null for CalendarOpened, AnonymousOnlyToggled, QueryChanged and SortChanged,
     * which only reach analytics. DateRangeChanged and DateRangeSelected both become the same intention, carrying
     * their from and to.
     */
    private fun mapReactionToFeatureAction(
            reaction: SearchResultRenderer.Event
    ) =
            when (reaction) {
                is SearchResultRenderer.Event.CalendarOpened -> null
                is SearchResultRenderer.Event.AnonymousOnlyToggled -> null
                is SearchResultRenderer.Event.DateRangeChanged -> SearchResultFeature.Intention.DateRangeSelected(
                        reaction.from, reaction.to
                )
                // Reload gives FetchEvents, while Refresh gives the separate Retry intention.
                SearchResultRenderer.Event.Reload -> SearchResultFeature.Intention.FetchEvents
                SearchResultRenderer.Event.Back -> SearchResultFeature.Intention.BackClicked
                // Dismiss and Close both give Closed, so the feature receives the same intention
                // for either.
                SearchResultRenderer.Event.Dismiss -> SearchResultFeature.Intention.Closed
                is SearchResultRenderer.Event.EventClicked -> SearchResultFeature.Intention.EventClicked(
                        reaction.event
                )
                SearchResultRenderer.Event.Close -> SearchResultFeature.Intention.Closed
                is SearchResultRenderer.Event.DateRangeSelected -> SearchResultFeature.Intention.DateRangeSelected(
                        reaction.from, reaction.to
                )
                SearchResultRenderer.Event.FilterPressed -> SearchResultFeature.Intention.LoadNextPage
                SearchResultRenderer.Event.Refresh -> SearchResultFeature.Intention.Retry
                // Reset gives OpenTnps here, and it is tracked as ShareEvent.
                SearchResultRenderer.Event.Reset -> SearchResultFeature.Intention.OpenTnps
                SearchResultRenderer.Event.Resume -> SearchResultFeature.Intention.Resume
                SearchResultRenderer.Event.CalendarPressed -> SearchResultFeature.Intention.OpenFilters
                // AlertConfirmed reaches only the feature, since analytics returns null for it.
                SearchResultRenderer.Event.AlertConfirmed -> SearchResultFeature.Intention.ShowAuth
                SearchResultRenderer.Event.SearchPressed -> SearchResultFeature.Intention.OpenSearch
                SearchResultRenderer.Event.SortPressed -> SearchResultFeature.Intention.OpenSorting
                is SearchResultRenderer.Event.QueryChanged -> null
                is SearchResultRenderer.Event.SortChanged -> null
                is SearchResultRenderer.Event.EventFavorited -> SearchResultFeature.Intention.Like(
                        reaction.event
                )
            }

    /**
     * Only CalendarShown and OpenAuth become renderer commands. Every other side
     * effect yields null here and is picked up by the mappers in SearchEventBinder instead.
     */
    private fun mapSideEffectToAlert(
            sideEffect: SearchResultFeature.ViewEvent
    ) = when (sideEffect) {
        is SearchResultFeature.ViewEvent.OpenSearchEvent -> null
        is SearchResultFeature.ViewEvent.OpenFiltersEvent -> null
        is SearchResultFeature.ViewEvent.OpenUrlEvent -> null
        is SearchResultFeature.ViewEvent.EventDetails -> null
        is SearchResultFeature.ViewEvent.FilterSelectedEvent -> null
        // CalendarShown is turned into the command that shows the calendar.
        SearchResultFeature.ViewEvent.CalendarShown -> SearchResultRenderer.NavigationCommand.ShowCalendar
        SearchResultFeature.ViewEvent.ShowAuth -> null
        SearchResultFeature.ViewEvent.Close -> null
        SearchResultFeature.ViewEvent.ShowTnpsEvent -> null
        SearchResultFeature.ViewEvent.ShowLikeError -> null
        // OpenAuth shows the anonymous-like alert. The similarly named ShowAuth is instead sent
        // out as AuthState.Show by SearchEventBinder.
        SearchResultFeature.ViewEvent.OpenAuth -> SearchResultRenderer.NavigationCommand.ShowAnonymousLikeAlert
        is SearchResultFeature.ViewEvent.SortingListEvent -> null
    }


    /**
     * Mostly a field-by-field copy. sortingTitle falls back to an empty string when the sorting or
     * its title is null, and isSorted is taken from showTnps.
     */
    private fun mapToViewState(
            state: SearchResultFeature.State
    ) = SearchResultRenderer.SearchResultState(
            query = state.query,
            compositeFilter = state.compositeFilter,
            sortingTitle = state.currentSorting?.title.orEmpty(),
            filterCount = state.filterCount,
            isSorted = state.showTnps,
            initialCalendarRange = state.initialCalendarRange,
            events = state.events,
            isLoading = state.isLoading,
            isErrorMore = state.isErrorMore,
            isError = state.isError,
            isNoInternet = state.isNoInternet,
            isLoadingMore = state.isLoadingMore,
            isNoInternetMore = state.isNoInternetMore,
            hasNextPage = state.hasNextPage
    )

    override fun LifecycleOwner.observe() {
        // Each state the feature emits is mapped in full into a new renderer state.
        one2one((feature to renderer).toConnection(::mapToViewState))
        // Side effects reach the renderer through asObserver. Only the two commands chosen by
        // mapSideEffectToAlert apply here.
        one2one((feature.sideEffects to renderer.asObserver()).toConnection(::mapSideEffectToAlert))
        // The same renderer events feed both this connection and the analytics one below. For
        // example, SortPressed yields the OpenSorting intention here and SelectEvent for
        // analytics.
        one2one((renderer to feature).toConnection(::mapReactionToFeatureAction))
        one2one((renderer to analyticsTracker.toCollector()).toConnection(::mapReactionToAnalyticsEvent))
    }
}
