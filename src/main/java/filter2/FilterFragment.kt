/*
 * Hosts a Compose filter screen whose behaviour is wired through Binder2 instances resolved from
 * Koin. The factory stores filters, sorting and query on the fragment, and these are captured once
 * into FeatureDeps, which both binders share. The fragment-scoped binder is bound in onCreate
 * along with back-press handling and navigation. A renderer binder is created for each view in
 * onViewCreated, and the fragment drops its reference in onDestroyView.
 */
package filter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import app.base.BaseFragment
import platform.Binder2
import app.dto.KeyedTitle as SortingDto
import app.content.Filter3
import app.content.SortOption
import navigation.NavigationHost
import navigation.Navigator
import app.platform.OnBackPressedEventDispatcher
import app.platform.addBackPressedCallback
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class FilterFragment : BaseFragment(), NavigationHost {
    private val backPressCallback = OnBackPressedEventDispatcher(this)
    /**
     * Built on first read from the current filters, sorting and query, so they must be set through
     * create before either binder is resolved; later changes are not picked up.
     */
    private val featureDeps by lazy(LazyThreadSafetyMode.NONE) {
        FeatureDeps(
            filters = filters,
            sorting = sorting,
            query = query,
        )
    }

    private var binder: Binder2? = null
    /**
     * Resolved lazily on first access in onCreate, with the fragment as ViewModelStoreOwner and
     * the same back-press dispatcher that onCreate registers.
     */
    private val binderViewModel by inject<Binder2>(named<FilterFragment>()) {
        parametersOf(
            BinderDeps(
                viewModelStoreOwner = this,
                featureDeps = featureDeps,
                onBackPressedEventDispatcher = backPressCallback
            )
        )
    }

    private var filters by viewBindingAutoCleared<List<Filter3>>()
    private var sorting by viewBindingLazy<SortingDto?>()
    private var query by viewBindingLazy<String?>()

    companion object Factory {
        // Use this instead of the constructor so that featureDeps has values to capture.
        fun create(
            filters: List<Filter3>,
            sorting: SortingDto?,
            query: String?,
        ) = FilterFragment().apply {
            this.filters = filters
            this.sorting = sorting
            this.query = query
        }
    }

    private val navigation by inject<Navigator>(named<FilterFragment>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding comes before the back-press callback is registered and navigation is set up.
        binderViewModel.bind(this)
        requireActivity().onBackPressedDispatcher.apply {
            addBackPressedCallback(backPressCallback)
        }
        setupNavigation(navigation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())

    override fun onDestroyView() {
        super.onDestroyView()
        binder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView always returns a ComposeView, so this cast holds for views created here.
        view as ComposeView
        // Ties disposal of the composition to the view lifecycle, not the fragment's.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        // Each view creation resolves a new binder tied to this view's lifecycle and child
        // fragment manager.
        val rendererBinder = get<Binder2>(named<FilterRenderer>()) {
            parametersOf(
                RendererBinderDeps(
                    viewModelStoreOwner = this,
                    rendererDeps = FilterRenderer.Dependencies(
                        viewLifecycleOwner, view, childFragmentManager
                    ),
                    featureDeps = featureDeps
                )
            )
        }
        rendererBinder.bind(viewLifecycleOwner)
        // Kept only until onDestroyView clears it, so the fragment releases the binder together
        // with its view.
        binder = rendererBinder
    }

    internal data class FeatureDeps(
        val filters: List<Filter3>,
        val sorting: SortOption?,
        val query: String?,
    )

    internal data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: FilterRenderer.Dependencies,
        val featureDeps: FeatureDeps,
    )

    internal data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
        val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
    )

}
