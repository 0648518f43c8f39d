/*
 * Shows search results and wires up the binders and navigation for them. The companion factory
 * sets sorting, query and filters, which are then read once into a SearchState. onCreate binds the
 * scoped results binder, whose lookup builds the shared store from that state, then registers the
 * back-press callback and sets up navigation. onViewCreated builds a renderer binder around the
 * new view's binding and binds it to the view lifecycle, and onDestroyView drops the reference to
 * it.
 */
package feedsearch2

import base.BaseFragment
import androidx.lifecycle.ViewModelStoreOwner
import app.list.ListScreenBinding
import app.platform.OnBackPressedEventDispatcher
import platform.addBackPressedCallback
import platform.viewBindingAutoCleared
import platform.viewBindingLazy
import android.os.Bundle
import android.view.View
import app.content.SortOption
import app.content.Filter3
import navigation.NavigationHost
import navigation.Navigator
import app.dto.KeyedTitle
import platform.Binder2
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

class SearchResultsFragment : BaseFragment(
    contentLayoutId = ResourceKeys.firstKey
), NavigationHost {

    class SearchState(val sorting: SortOption?, val query: String, val filters: List<Filter3>)

    class ResultsDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: SearchState,
        val onBackPressedEventDispatcher: OnBackPressedEventDispatcher
    )

    class RendererArgs(
        val rendererDeps: FeedSearchRenderer.Deps,
        val viewModelStoreOwner: ViewModelStoreOwner,
        private val featureDeps: SearchState
    )

    /**
     * One callback instance goes both to the results binder and to the activity's dispatcher in
     * onCreate.
     */
    private val backPressedCallback = OnBackPressedEventDispatcher(this)


    private var sorting: KeyedTitle? by viewBindingLazy()
    private var query: String by viewBindingAutoCleared()
    private var filters: List<Filter3> by viewBindingAutoCleared()

    /**
     * Built on first access, which happens in onCreate through the binder lookup, so the arguments
     * must be set before then. NONE skips locking, which assumes main-thread access.
     */
    private val featureDeps by lazy(LazyThreadSafetyMode.NONE) { SearchState(sorting, query, filters) }
    private val viewModel: Binder2 by inject(TypeQualifier(SearchResultsFragment::class)) {
        parametersOf(ResultsDeps(this, featureDeps, backPressedCallback))
    }

    private val navigator: Navigator by inject(TypeQualifier(SearchResultsFragment::class))

    /**
     * The renderer binder of the current view; it is null while no view exists.
     */
    private var viewBinder: Binder2? = null

    companion object {
        operator fun invoke(
            sorting: KeyedTitle?,
            query: String,
            filters: List<Filter3>
        ): SearchResultsFragment {
            val fragment = SearchResultsFragment()
            fragment.sorting = sorting
            fragment.query = query
            fragment.filters = filters
            return fragment
        }

        /** [invoke] under the name the search screen's key calls. */
        fun newInstance(sorting: KeyedTitle?, query: String, filters: List<Filter3>) = invoke(sorting, query, filters)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first use of the lazy binder resolves it. That creates the store with the search
        // state before onViewCreated's binder looks the store up without parameters.
        viewModel.bind(this)
        requireActivity().onBackPressedDispatcher.addBackPressedCallback(backPressedCallback)
        setupNavigation(navigator)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resolved anew for each view, since the definition is a factory.
        val binder = get<Binder2>(TypeQualifier(FeedSearchRenderer::class)) {
            parametersOf(
                RendererArgs(
                    rendererDeps = FeedSearchRenderer.Deps(viewLifecycleOwner, ListScreenBinding.bind(view)),
                    featureDeps = featureDeps,
                    viewModelStoreOwner = this
                )
            )
        }
        binder.bind(viewLifecycleOwner)
        viewBinder = binder
    }
}
