package filter2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.content.Filter3
import app.dto.KeyedTitle
import navigation.HasLifecycle

/**
 * Holds the arguments and passes them unchanged to FilterFragment.create; by default there are no
 * filters and no sorting or query.
 */
class FilterFragmentProvider(
    private val sortingOrder: KeyedTitle? = null,
    private val filters: List<Filter3> = emptyList(),
    private val query: String? = null,
) : HasLifecycle {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return FilterFragment.create(
            filters = filters,
            sorting = sortingOrder,
            query = query,
        )
    }

    /**
     * Fixed key for this screen.
     */
    override val screenKey: String = "filters"
}
