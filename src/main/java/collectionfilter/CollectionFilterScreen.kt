/*
 * Describes the collection filter screen for navigation: createFragment hands the stored title,
 * filter key, selection, collection id and multi-choice flag to CollectionFilterFragment.create.
 */
package collectionfilter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.content.FilterOption
import navigation.HasLifecycle

/**
 * Парамерты для имплементации [HasLifecycle]
 */
class CollectionFilterScreen(
    private val multiSelect: Boolean,
    private val title: String,
    private val filterKey: String,
    private val multiSelectedFilters: List<Pair<FilterOption, Boolean>>,
    private val collectionId: String,
) : HasLifecycle {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return CollectionFilterFragment.create(
            isMultiChoice = multiSelect,
            title = title,
            filterKey = filterKey,
            multiSelectedFilters = multiSelectedFilters,
            collectionId = collectionId,
        )
    }

    /**
     * Every instance uses this same key, whatever its filters.
     */
    override val key: String = "collection_filter_selector"
}
