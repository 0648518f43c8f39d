/*
 * Connects the search feature to events outside the screen. Login broadcasts and sorting events
 * become feature intentions. Each feature side effect is offered to four sinks: the
 * account-selection output, the navigation coordinator, the filters output and the analytics
 * tracker. Every connection uses its own mapper, and a mapper returns null for events that are not
 * meant for that connection. The mappers are stateless `when` expressions, and all six connections
 * are set up together when `observe` runs on a LifecycleOwner.
 */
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
import sorting.SortingHolder
import navigation.SuspendingConsumer
import kotlinx.coroutines.flow.Flow as g_2
import kotlinx.coroutines.flow.FlowCollector as h_2

@Suppress("UNCHECKED_CAST")
class SearchEventBinder(
        private val feature: Feature<SearchResultFeature.Intention, SearchResultFeature.State, SearchResultFeature.ViewEvent>,
        private val coordinator: SuspendingConsumer,
        private val inSortingEvents: g_2<BroadcastEvent>,
        private val outSelectAccountEvents: h_2<BroadcastEvent>,
        private val outFiltersEvents: h_2<BroadcastEvent>,
        private val broadcastEventBus: EventBus<BroadcastEvent>,
        private val analyticsTracker: ProfileReporter
) : Binder2 {
    // Any change of the login state refreshes the results
    private fun mapLoginEvent(event: BroadcastEvent) =
            when (event) {
                AuthState.LoggedIn -> SearchResultFeature.Intention.Resume
                AuthState.LoggedOut -> SearchResultFeature.Intention.Resume
                else -> null
            }

    /**
     * Only a SortingHolder passes through, and its `sorting` value is wrapped into the Sorting
     * intention. Any other broadcast arriving on inSortingEvents yields null.
     */
    private fun mapUserEvent(
            event: BroadcastEvent
    ): SearchResultFeature.Intention.Sorting? {
        return when (event) {
            is SortingHolder -> SearchResultFeature.Intention.Sorting(event.sorting)
            else -> null
        }
    }

    /**
     * Only ShowAuth produces an outgoing event, AuthState.Show.
     */
    private fun mapShowSideEffect(sideEffect: SearchResultFeature.ViewEvent) = when (sideEffect) {
        SearchResultFeature.ViewEvent.ShowAuth -> AuthState.Show
        else -> null
    }

    /**
     * Builds the SearchEvent values that SearchRouter turns into screens. For EventDetails the
     * event id becomes `timestamp`, and each Filter3 is reduced to its key, so two selected
     * filters become a list of their two keys. A non-null currentSorting is wrapped in KeyedTitle,
     * while a null one stays null in sortingOrder.
     */
    private fun mapFeatureSideEffect(
            sideEffect: SearchResultFeature.ViewEvent
    ) : SearchEvent? = when (sideEffect) {
        is SearchResultFeature.ViewEvent.EventDetails -> SearchEvent.TimedFilters(
                timestamp = sideEffect.id,
                filters = sideEffect.filters.map(Filter3::key)
        )
        is SearchResultFeature.ViewEvent.OpenFiltersEvent -> SearchEvent.CalendarFilters(
                filters = sideEffect.filters,
                sortingOrder = sideEffect.currentSorting?.let(::KeyedTitle),
                query = sideEffect.query,
                calendarOnly = sideEffect.updatedFilters,
                calendarItems = sideEffect.calendarItems
        )
        is SearchResultFeature.ViewEvent.OpenSearchEvent -> SearchEvent.QueryFilters(
                filters = sideEffect.filters,
                sortingOrder = sideEffect.currentSorting?.let(::KeyedTitle),
                query = sideEffect.query
        )
        is SearchResultFeature.ViewEvent.SortingListEvent -> SearchEvent.SortingChange(
                sortingList = sideEffect.sortingList,
                sorting = sideEffect.currentSorting
        )
        is SearchResultFeature.ViewEvent.OpenUrlEvent -> SearchEvent.TnpsOpen(
                tnpsUrl = sideEffect.url
        )
        // Close is an object, matched by equality rather than `is`. Its Reset event makes
        // SearchRouter pop the tab router to its root.
        SearchResultFeature.ViewEvent.Close -> SearchEvent.Reset
        else -> null
    }

    /**
     * EventDetails is reported with the event's name and id. It is also sent to the
     * coordinator, so this one side effect yields both navigation and an analytics event.
     */
    private fun mapAnalyticsSideEffect(
            sideEffect: SearchResultFeature.ViewEvent
    ) = when (sideEffect) {
        is SearchResultFeature.ViewEvent.EventDetails -> EventKinds.SearchEvent(
                query = sideEffect.query,
                eventName = sideEffect.eventName,
                eventId = sideEffect.id
        )
        is SearchResultFeature.ViewEvent.FilterSelectedEvent -> EventKinds.FilterEvent(sideEffect.filterName)
        // ShowTnpsEvent is reported as DismissEvent. Every side effect not listed here gives null,
        // so it produces no analytics event.
        SearchResultFeature.ViewEvent.ShowTnpsEvent -> EventKinds.DismissEvent
        else -> null

    }

    /**
     * Only OpenFiltersEvent yields a value. Its sorting reaches ResultWrapperImpl unchanged, so a null
     * sorting is not filtered out at this step. OpenFiltersEvent also goes to the coordinator as
     * CalendarFilters.
     */
    private fun mapSearchSideEffect(
            sideEffect: SearchResultFeature.ViewEvent
    ) = when (sideEffect) {
        is SearchResultFeature.ViewEvent.OpenFiltersEvent -> ResultWrapper.ResultWrapperImpl(sideEffect.currentSorting)
        else -> null
    }

    /**
     * A single side effect can reach several sinks. For example, Close reaches only the
     * coordinator, while OpenFiltersEvent reaches both the coordinator and outFiltersEvents.
     */
    override fun LifecycleOwner.observe() {
        // Login broadcasts from the shared bus are mapped into feature intentions.
        one2one((broadcastEventBus.events to feature).toConnection(::mapLoginEvent))
        // Sorting broadcasts arrive on their own flow, separate from the bus.
        one2one((inSortingEvents to feature).toConnection(::mapUserEvent))
        // The four connections below all read `feature.sideEffects`, and each applies a different
        // mapper to it. That is how one side effect can fan out to several sinks.
        one2one((feature.sideEffects to outSelectAccountEvents).toConnection(::mapShowSideEffect))
        one2one((feature.sideEffects to coordinator).toConnection(::mapFeatureSideEffect))
        one2one((feature.sideEffects to outFiltersEvents).toConnection(::mapSearchSideEffect))
        one2one((feature.sideEffects to analyticsTracker.toCollector()).toConnection(::mapAnalyticsSideEffect))
    }
}
