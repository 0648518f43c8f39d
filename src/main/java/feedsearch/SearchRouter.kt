/*
 * Routes search navigation events to screens. SearchEvent values come from SearchEventBinder's
 * coordinator mapping, and each subtype goes either to the root router or to the tab router. The
 * handler returns false for any other NavEvent and true once a SearchEvent has been handled.
 */
package feedsearch

import eventdetail.EventDetailKey
import feedsearch2.FeedSearchScreen
import sorting.SortingScreen
import filter2.FilterFragmentProvider
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import poll.PollScreen

class SearchRouter(
        private val rootRouter: NavRouter,
        private val tabRouter: NavRouter
) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        // Returning false leaves non-search events unhandled by this navigator.
        if (event !is SearchEvent) {
            return false
        }
        when (event) {
            is SearchEvent.TimedFilters -> {
                // Event details open inside the current tab. The `timestamp` field carries the
                // event id, and no title is passed.
                tabRouter.navigateTo(
                        EventDetailKey(
                                eventId = event.timestamp,
                                title = null
                        )
                )
            }
            is SearchEvent.SortingChange -> {
                rootRouter.navigateTo(
                        SortingScreen(
                                sortingList = event.sortingList,
                                sorting = event.sorting
                        )
                )
            }
            is SearchEvent.QueryFilters -> {
                // The sorting order is passed as the `feature` argument of FeedSearchScreen.
                rootRouter.navigateTo(
                        FeedSearchScreen(
                                feature = event.sortingOrder,
                                query = event.query,
                                filters = event.filters
                        )
                )
            }
            is SearchEvent.CalendarFilters -> {
                // The filter screen receives the sorting order, the filters and the query.
                rootRouter.navigateTo(
                        FilterFragmentProvider(
                                sortingOrder = event.sortingOrder,
                                filters = event.filters,
                                query = event.query
                        )
                )
            }
            // Reset clears the tab's back stack down to its root screen.
            SearchEvent.Reset -> tabRouter.popToRoot()
            is SearchEvent.TnpsOpen -> {
                // The poll opens as a dialog on the root router rather than as a pushed screen.
                rootRouter.openDialogScreen(PollScreen(url = event.tnpsUrl))
            }
        }

        // Reached for every SearchEvent, including a subtype that none of the branches above
        // handles.
        return true
    }

}
