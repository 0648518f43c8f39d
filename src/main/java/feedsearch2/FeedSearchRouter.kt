/*
 * Handles search navigation events with two routers: the root router saves the search screen, and
 * the tab router opens search results or event details.
 */
package feedsearch2

import eventdetail.EventDetailKey
import feed2.FeedTab
import feedsearch.SearchResultScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class FeedSearchRouter(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter
): Navigator() {

    override fun handleEvent(event: NavEvent): Boolean {
        // Returning false leaves any event that is not a SearchAction to other navigators.
        if (event !is SearchAction) return false
        when (event) {
            // Every branch first leaves the search screen, its stack saved for the way back.
            SearchAction.NavigateBack -> rootRouter.saveScreen(FeedSearchScreen())
            is SearchAction.SearchRequested -> {
                rootRouter.saveScreen(FeedSearchScreen())
                // The feed tab is selected before the results screen is pushed.
                tabRouter.selectTab(FeedTab)
                tabRouter.navigateTo(SearchResultScreen(
                    query = event.query,
                    filterData = event.category,
                    sortOption = event.sorting,
                    filters = event.filters,
                    events = event.events
                ))
            }
            is SearchAction.SelectFilters -> {
                rootRouter.saveScreen(FeedSearchScreen())
                // Event details open with fromSearch set and the second argument null.
                tabRouter.navigateTo(
                    EventDetailKey(event.key, null, fromSearch = true)
                )
            }
        }
        // Reports any SearchAction as handled.
        return true
    }
}
