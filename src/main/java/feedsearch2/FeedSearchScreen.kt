/*
 * Navigation key for the search screen, fixed to "feed_search"; it builds the results fragment
 * from an optional feature, the query (null becoming empty) and the filters.
 */
package feedsearch2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.content.Filter3
import app.dto.KeyedTitle
import navigation.HasLifecycle

class FeedSearchScreen(
    private val feature: KeyedTitle? = null,
    private val query: String? = null,
    private val filters: List<Filter3> = emptyList(),
): HasLifecycle {
    override fun screenKey(): String = key

    override fun createFragment(factory: FragmentFactory): Fragment =
        SearchResultsFragment.newInstance(feature, query.orEmpty(), filters)

    override val key = "feed_search"
}
