/*
 * Describes the selector screen for navigation, holding the filter data and building a
 * FilterSelectorFragment with it on demand.
 */
package app.di6

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle
import selectable.SelectableDto

class FilterSelectorScreen(
    private val filterKey: String,
    private val title: String,
    private val items: List<SelectableDto>,
    private val masterValues: Set<String>,
    private val selectedItems: Set<SelectableDto>,
    private val multiChoice: Boolean,
) : HasLifecycle {
    /**
     * Every instance uses the same key, "selector", whatever its filter.
     */
    override val screenKey: String = "selector"

    /**
     * Each call builds a new fragment through newInstance from the stored values.
     */
    override fun createFragment(factory: FragmentFactory): Fragment =
        FilterSelectorFragment.newInstance(
            filterKey = filterKey,
            title = title,
            items = items,
            masterValues = masterValues,
            selectedItems = selectedItems,
            multiChoice = multiChoice
        )
}
