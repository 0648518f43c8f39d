package feedsearch

import analytics.ProfileReporter
import analytics.toCollector
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.content.Filter3
import app.dto.KeyedTitle
import app.events2.EventKinds
import app.eventbus.EventBus
import app.flower.Feature
import app.flower.toConnection
import app.wrapper.ResultWrapper
import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import fendevia.SortingHolder
import navigation.SuspendingConsumer
import O9.g_2
import O9.h_2

/**
 * Links the feature to app-wide broadcasts, other screens' channels, the navigation coordinator
 * and analytics. feature.sideEffects has four consumers, and each mapper keeps its own subset and
 * returns null for the rest.
 */
@Suppress("UNCHECKED_CAST")
class SearchEventBinder(
        private val feature: Feature<NormeLiaFeature.Intention, NormeLiaFeature.State, NormeLiaFeature.ViewEvent>,
        private val coordinator: SuspendingConsumer,
        private val inFendeViaEvents: g_2<BroadcastEvent>,
        private val outSelectAccountEvents: h_2<BroadcastEvent>,
        private val outFiltersEvents: h_2<BroadcastEvent>,
        private val broadcastEventBus: EventBus<BroadcastEvent>,
        private val analyticsTracker: ProfileReporter
) : Binder2 {
    // Any change of the login state refreshes the results
    private fun mapLoginEvent(event: BroadcastEvent) =
            when (event) {
                AuthState.LoggedIn -> NormeLiaFeature.Intention.RefreshIntention
                AuthState.LoggedOut -> NormeLiaFeature.Intention.RefreshIntention
                else -> null
            }

    /**
     * Only a SortingHolder broadcast selects a sorting. Any other broadcast on this channel maps
     * to null.
     */
    private fun mapUserEvent(
            event: BroadcastEvent
    ): NormeLiaFeature.Intention.SortingSelectedIntention? {
        return when (event) {
            is SortingHolder -> NormeLiaFeature.Intention.SortingSelectedIntention(event.sorting)
            else -> null
        }
    }

    /**
     * Only CalendarShownEvent produces an outgoing event, AuthState.Show.
     */
    private fun mapShowSideEffect(sideEffect: NormeLiaFeature.ViewEvent) = when (sideEffect) {
        NormeLiaFeature.ViewEvent.CalendarClosedEvent  -> null
        NormeLiaFeature.ViewEvent.CalendarShownEvent -> AuthState.Show
        NormeLiaFeature.ViewEvent.ResetEvent -> null
        is NormeLiaFeature.ViewEvent.SortingEvent -> null
        is NormeLiaFeature.ViewEvent.EventDetailsEvent -> null
        is NormeLiaFeature.ViewEvent.CalendarEvent -> null
        is NormeLiaFeature.ViewEvent.FilterSelectedEvent -> null
        NormeLiaFeature.ViewEvent.ShowTnpsEvent -> null
        is NormeLiaFeature.ViewEvent.OpenUrlEvent -> null
        NormeLiaFeature.ViewEvent.ShowSortingEvent -> null
        is NormeLiaFeature.ViewEvent.SortingListEvent -> null
    }

    /**
     * Turns side effects into navigation events for the coordinator. TimedFilters carries the
     * filters by their keys only, and a null sorting stays null instead of becoming a KeyedTitle.
     */
    private fun mapFeatureSideEffect(
            sideEffect: NormeLiaFeature.ViewEvent
    ) : SearchEvent? = when (sideEffect) {
        is NormeLiaFeature.ViewEvent.EventDetailsEvent -> SearchEvent.TimedFilters(
                timestamp = sideEffect.timestamp,
                filters = sideEffect.filters.map(Filter3::key)
        )
        is NormeLiaFeature.ViewEvent.CalendarEvent -> SearchEvent.CalendarFilters(
                filters = sideEffect.filters,
                sortingOrder = sideEffect.sorting?.let(::KeyedTitle),
                query = sideEffect.query,
                calendarOnly = sideEffect.calendarOnly,
                calendarItems = sideEffect.calendarItems
        )
        is NormeLiaFeature.ViewEvent.SortingEvent -> SearchEvent.QueryFilters(
                filters = sideEffect.filters,
                sortingOrder = sideEffect.sorting?.let(::KeyedTitle),
                query = sideEffect.query
        )
        is NormeLiaFeature.ViewEvent.SortingListEvent -> SearchEvent.SortingChange(
                sortingList = sideEffect.sortingList,
                selectedSorting = sideEffect.sorting
        )
        is NormeLiaFeature.ViewEvent.OpenUrlEvent -> SearchEvent.TnpsOpen(
                tnpsUrl = sideEffect.url
        )
        NormeLiaFeature.ViewEvent.ResetEvent -> SearchEvent.Reset
        NormeLiaFeature.ViewEvent.CalendarClosedEvent -> null
        is NormeLiaFeature.ViewEvent.FilterSelectedEvent -> null
        NormeLiaFeature.ViewEvent.CalendarShownEvent -> null
        NormeLiaFeature.ViewEvent.ShowSortingEvent -> null
        NormeLiaFeature.ViewEvent.ShowTnpsEvent -> null
    }

    /**
     * EventDetailsEvent is reported with its timestamp as the date. It is also sent to the
     * coordinator, so this one side effect yields both navigation and an analytics event.
     */
    private fun mapAnalyticsSideEffect(
            sideEffect: NormeLiaFeature.ViewEvent
    ) = when (sideEffect) {
        is NormeLiaFeature.ViewEvent.CalendarClosedEvent -> null
        is NormeLiaFeature.ViewEvent.CalendarEvent -> null
        NormeLiaFeature.ViewEvent.CalendarShownEvent -> null
        NormeLiaFeature.ViewEvent.ResetEvent -> null
        is NormeLiaFeature.ViewEvent.SortingEvent -> null
        is NormeLiaFeature.ViewEvent.EventDetailsEvent -> EventKinds.SearchEvent(
                query = sideEffect.query,
                sorting = sideEffect.sorting,
                date = sideEffect.timestamp
        )
        is NormeLiaFeature.ViewEvent.FilterSelectedEvent -> EventKinds.FilterEvent(sideEffect.filter)
        NormeLiaFeature.ViewEvent.ShowTnpsEvent -> EventKinds.DismissEvent
        is NormeLiaFeature.ViewEvent.OpenUrlEvent -> null
        is NormeLiaFeature.ViewEvent.SortingListEvent -> null
        NormeLiaFeature.ViewEvent.ShowSortingEvent -> null

    }

    /**
     * Only CalendarEvent yields a value. Its sorting reaches ResultWrapper.of unchanged, so a null
     * sorting is not filtered out at this step. CalendarEvent also goes to the coordinator as
     * CalendarFilters.
     */
    private fun mapSearchSideEffect(
            sideEffect: NormeLiaFeature.ViewEvent
    ) = when (sideEffect) {
        is NormeLiaFeature.ViewEvent.CalendarEvent -> ResultWrapper.of(sideEffect.sorting)
        NormeLiaFeature.ViewEvent.CalendarClosedEvent -> null
        is NormeLiaFeature.ViewEvent.EventDetailsEvent -> null
        is NormeLiaFeature.ViewEvent.SortingEvent -> null
        NormeLiaFeature.ViewEvent.CalendarShownEvent -> null
        NormeLiaFeature.ViewEvent.ResetEvent -> null
        is NormeLiaFeature.ViewEvent.FilterSelectedEvent -> null
        NormeLiaFeature.ViewEvent.ShowTnpsEvent -> null
        is NormeLiaFeature.ViewEvent.OpenUrlEvent -> null
        is NormeLiaFeature.ViewEvent.SortingListEvent -> null
        NormeLiaFeature.ViewEvent.ShowSortingEvent -> null
    }

    /**
     * A single side effect can reach several sinks. For example, ResetEvent reaches only the
     * coordinator, while CalendarEvent reaches both the coordinator and outFiltersEvents.
     */
    override fun LifecycleOwner.observe() {
        one2one((broadcastEventBus.events to feature).toConnection(::mapLoginEvent))
        one2one((inFendeViaEvents to feature).toConnection(::mapUserEvent))
        one2one((feature.sideEffects to outSelectAccountEvents).toConnection(::mapShowSideEffect))
        one2one((feature.sideEffects to coordinator).toConnection(::mapFeatureSideEffect))
        one2one((feature.sideEffects to outFiltersEvents).toConnection(::mapSearchSideEffect))
        one2one((feature.sideEffects to analyticsTracker.toCollector()).toConnection(::mapAnalyticsSideEffect))
    }
}
