/*
 * Routes filter-related navigation events to two routers: a root router for screens shown over the
 * app and a tab router for tabbed content. Each FilterState variant maps to one fixed navigation
 * action, and any other event is declined so that another navigator can handle it.
 */
package filter2

import app.di6.FilterSelectorScreen
import app.di6.SelectorScreen
import feed2.FeedTab
import feedsearch.SearchResultScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class FilterEventHandler(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter
) : Navigator() {

    override fun handleEvent(event: NavEvent): Boolean {
        return when (event) {
            is FilterState -> {
                when (event) {
                    is FilterState.FilterStateEmpty -> {
                        // The filter screen is left with its stack saved.
                        rootRouter.saveScreen(FilterFragmentProvider())
                    }
                    is FilterState.FilterStateGroup -> {
                        // A group state opens the option selector, passing the filter key's raw
                        // value along with the group's title, items, master values, current
                        // selection and expanded flag.
                        rootRouter.openScreen(
                            FilterSelectorScreen(
                                event.filterKey.value,
                                event.title,
                                event.items,
                                event.masterValues,
                                event.selectedItems,
                                event.expanded
                            )
                        )
                    }
                    is FilterState.FilterStateSelected -> {
                        rootRouter.openScreen(SelectorScreen(event.selected, false))
                    }
                    is FilterState.FilterStateList -> {
                        // The order matters: leave the filter screen, switch to the feed tab, then
                        // open the search results inside that tab.
                        rootRouter.saveScreen(FilterFragmentProvider())
                        tabRouter.selectTab(FeedTab)
                        // The results screen receives the list state's title as its query,
                        // together with that state's sort option and filters.
                        tabRouter.openScreen(
                            SearchResultScreen(
                                query = event.title,
                                sortOption = event.sort,
                                filters = event.filters
                            )
                        )
                    }
                }
                // Every FilterState variant returns true to mark the event as consumed, so only
                // events that are not filter states reach the false branch.
                true
            }
            else -> false
        }
    }

}
