/*
 * Describes the search-results destination for navigation. It stores the query, filters, sorting
 * and events it was built with, and turns them into a FeedFragment whenever the navigator asks for
 * the fragment.
 */
package feedsearch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.content.CompositeFilter
import app.content.Event
import app.content.Filter3
import app.core.common.Month2
import app.dto.KeyedTitle
import navigation.HasLifecycle

/**
 * Every parameter has a default, so a screen can be built with only the values it needs.
 */
class SearchResultScreen(
        private val query: String? = null,
        private val filterData: CompositeFilter? = null,
        private val sortOption: KeyedTitle? = null,
        private val filters: List<Filter3> = listOf(),
        private val events: List<Event> = listOf(),
        private val showResults: Boolean = false,
        private val listener : Month2? = null

) : HasLifecycle {

    /**
     * A constant key, so every instance reports the same key whatever its arguments.
     */
    override val screenKey: String = "feed_search_result"
    /**
     * A fresh fragment is built from the stored arguments on each call.
     */
    override fun createFragment(factory: FragmentFactory): Fragment =
            FeedFragment.newInstance(
                    query = query,
                    filterData = filterData,
                    sortOption = sortOption,
                    filters = filters,
                    events = events,
                    showResults = showResults
            )
}
