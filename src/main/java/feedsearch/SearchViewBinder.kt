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
 * Connects the feature and the renderer both ways and reports renderer reactions to analytics.
 * Each mapper is a when expression with no else branch, so a new Event or ViewEvent subtype fails
 * to compile until every mapper handles it.
 */
@Suppress("UNCHECKED_CAST")
class SearchViewBinder(
        private val feature: Feature<NormeLiaFeature.Intention, NormeLiaFeature.State, NormeLiaFeature.ViewEvent>,
        private val renderer: NormeLiaRenderer,
        private val analyticsTracker: ProfileReporter
) : Binder2 {
    /**
     * Returns null for reactions that have no analytics counterpart. Reload, Dismiss,
     * AlertConfirmed, EventClicked, Close and Refresh only reach the feature. EventFavorited sends
     * a null title as an empty string.
     */
    private fun mapReactionToAnalyticsEvent(
            reaction: NormeLiaRenderer.Event
    ) = when (reaction) {
        is NormeLiaRenderer.Event.CalendarOpened -> EventKinds.CloseEvent
        is NormeLiaRenderer.Event.AnonymousOnlyToggled -> if (reaction.value) {
            // Both toggle values are reported, under different kinds. The off case carries an
            // empty date range.
            EventKinds.ScrollEvent
        } else {
            EventKinds.DateRangeEvent(null, null)
        }
        is NormeLiaRenderer.Event.DateRangeChanged -> EventKinds.DateRangeEvent(
                reaction.from, reaction.to
        )
        NormeLiaRenderer.Event.Reload -> null
        NormeLiaRenderer.Event.Back -> EventKinds.TapEvent
        NormeLiaRenderer.Event.Dismiss -> null
        NormeLiaRenderer.Event.AlertConfirmed -> null
        is NormeLiaRenderer.Event.SortChanged -> EventKinds.MonthEvent(reaction.text)
        is NormeLiaRenderer.Event.EventClicked -> null
        NormeLiaRenderer.Event.Close -> null
        is NormeLiaRenderer.Event.DateRangeSelected -> EventKinds.ViewEvent
        NormeLiaRenderer.Event.FilterPressed -> EventKinds.LoadEvent
        NormeLiaRenderer.Event.Refresh -> null
        NormeLiaRenderer.Event.CalendarPressed -> EventKinds.OpenEvent
        NormeLiaRenderer.Event.Reset -> EventKinds.ShareEvent
        NormeLiaRenderer.Event.Resume -> ScreenEvent5.Resume
        NormeLiaRenderer.Event.SearchPressed -> EventKinds.ToggleEvent
        NormeLiaRenderer.Event.SortPressed -> EventKinds.SelectEvent
        is NormeLiaRenderer.Event.QueryChanged -> EventKinds.ErrorEvent(reaction.text)
        is NormeLiaRenderer.Event.EventFavorited -> ScreenEvent2(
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
            reaction: NormeLiaRenderer.Event
    ) =
            when (reaction) {
                is NormeLiaRenderer.Event.CalendarOpened -> null
                is NormeLiaRenderer.Event.AnonymousOnlyToggled -> null
                is NormeLiaRenderer.Event.DateRangeChanged -> NormeLiaFeature.Intention.DateRangeSelected(
                        reaction.from, reaction.to
                )
                NormeLiaRenderer.Event.Reload -> NormeLiaFeature.Intention.FetchEvents
                NormeLiaRenderer.Event.Back -> NormeLiaFeature.Intention.BackClicked
                NormeLiaRenderer.Event.Dismiss -> NormeLiaFeature.Intention.Closed
                is NormeLiaRenderer.Event.EventClicked -> NormeLiaFeature.Intention.EventClicked(
                        reaction.event
                )
                NormeLiaRenderer.Event.Close -> NormeLiaFeature.Intention.Closed
                is NormeLiaRenderer.Event.DateRangeSelected -> NormeLiaFeature.Intention.DateRangeSelected(
                        reaction.from, reaction.to
                )
                NormeLiaRenderer.Event.FilterPressed -> NormeLiaFeature.Intention.LoadNextPage
                NormeLiaRenderer.Event.Refresh -> NormeLiaFeature.Intention.Retry
                NormeLiaRenderer.Event.Reset -> NormeLiaFeature.Intention.OpenTnps
                NormeLiaRenderer.Event.Resume -> NormeLiaFeature.Intention.Resume
                NormeLiaRenderer.Event.CalendarPressed -> NormeLiaFeature.Intention.OpenFilters
                NormeLiaRenderer.Event.AlertConfirmed -> NormeLiaFeature.Intention.ShowAuth
                NormeLiaRenderer.Event.SearchPressed -> NormeLiaFeature.Intention.OpenSearch
                NormeLiaRenderer.Event.SortPressed -> NormeLiaFeature.Intention.OpenSorting
                is NormeLiaRenderer.Event.QueryChanged -> null
                is NormeLiaRenderer.Event.SortChanged -> null
                is NormeLiaRenderer.Event.EventFavorited -> NormeLiaFeature.Intention.Like(
                        reaction.event
                )
            }

    /**
     * Only CalendarShown and OpenAuth become renderer commands. Every other side
     * effect yields null here and is picked up by the mappers in SearchEventBinder instead.
     */
    private fun mapSideEffectToAlert(
            sideEffect: NormeLiaFeature.ViewEvent
    ) = when (sideEffect) {
        is NormeLiaFeature.ViewEvent.OpenSearchEvent -> null
        is NormeLiaFeature.ViewEvent.OpenFiltersEvent -> null
        is NormeLiaFeature.ViewEvent.OpenUrlEvent -> null
        is NormeLiaFeature.ViewEvent.EventDetails -> null
        is NormeLiaFeature.ViewEvent.FilterSelectedEvent -> null
        NormeLiaFeature.ViewEvent.CalendarShown -> NormeLiaRenderer.NavigationCommand.ShowCalendar
        NormeLiaFeature.ViewEvent.ShowAuth -> null
        NormeLiaFeature.ViewEvent.Close -> null
        NormeLiaFeature.ViewEvent.ShowTnpsEvent -> null
        NormeLiaFeature.ViewEvent.ShowLikeError -> null
        NormeLiaFeature.ViewEvent.OpenAuth -> NormeLiaRenderer.NavigationCommand.ShowAnonymousLikeAlert
        is NormeLiaFeature.ViewEvent.SortingListEvent -> null
    }


    /**
     * Copies the state field by field. sortingTitle is empty when there is no current sorting or
     * its title is null.
     */
    private fun mapToViewState(
            state: NormeLiaFeature.State
    ) = NormeLiaRenderer.NormeLiaState(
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

    /**
     * The renderer both draws the state and receives side-effect commands. Each of its reactions
     * goes to the feature and to analytics, so one reaction, such as AnonymousOnlyToggled, can
     * yield both an intention and an analytics event.
     */
    override fun LifecycleOwner.observe() {
        one2one((feature to renderer).toConnection(::mapToViewState))
        one2one((feature.sideEffects to renderer.asObserver()).toConnection(::mapSideEffectToAlert))
        one2one((renderer to feature).toConnection(::mapReactionToFeatureAction))
        one2one((renderer to analyticsTracker.toCollector()).toConnection(::mapReactionToAnalyticsEvent))
    }
}
