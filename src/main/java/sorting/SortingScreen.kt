/*
 * Navigation entry for the sorting screen; it carries the options and the selection into
 * SortingFragment.newInstance.
 */
package sorting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.content.SortOption
import navigation.HasLifecycle

class SortingScreen(
    private val sortingList: List<SortOption>,
    private val sorting: SortOption?,
) : HasLifecycle {
    override fun createFragment(factory: FragmentFactory): Fragment =
        SortingFragment.newInstance(sortingList, sorting)

    /**
     * Constant, so every instance reports the same key.
     */
    override fun screenKey(): String = "feed_search_sort"
}
