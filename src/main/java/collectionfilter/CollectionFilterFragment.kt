/*
 * Shows a collection filter screen inside a ComposeView, using two Binder objects resolved through
 * Koin. Factory.create stores the screen's values in viewBindingAutoCleared delegates. The
 * presenter binder is built from those values and bound in onCreate, just before navigation setup.
 * A second binder for the renderer is fetched on each view creation, given the view lifecycle
 * owner and the ComposeView, and bound to the view lifecycle. The fragment releases its reference
 * to that binder in onDestroyView. The values must be set before onCreate, because the presenter
 * reads them when it is first accessed.
 */
package collectionfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.content.FilterOption
import app.platform.viewBindingAutoCleared
import base.BaseFragment
import platform.Binder2 as Binder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class CollectionFilterFragment: BaseFragment(), NavigationHost {

    /**
     * Bundles the owners and feature values into one Koin parameter for the presenter binder.
     */
    data class BindingDeps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps
    )

    data class FeatureDeps(
        val isMultiChoice: Boolean,
        val title: String,
        val filters: List<Pair<FilterOption, Boolean>>,
        val filterKey: String,
        val collectionId: String,
    )

    /**
     * Parameter for the renderer binder. The view model store owner is the fragment itself, while
     * RendererDeps carries the view's lifecycle.
     */
    class RendererBindings(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: RendererDeps
    )

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
    )

    // Renderer binder; only held while the view exists.
    private var viewBinder: Binder? = null

    private var multiSelectedFilters by viewBindingAutoCleared<List<Pair<FilterOption, Boolean>>>()

    private var isMultiChoice by viewBindingAutoCleared<Boolean>()

    private var title by viewBindingAutoCleared<String>()

    private var filterKey by viewBindingAutoCleared<String>()

    private var collectionId by viewBindingAutoCleared<String>()

    /**
     * Koin resolves this lazily from the fragment scope on first access. FeatureDeps therefore
     * captures the property values as they stand at that moment, in onCreate, and later changes do
     * not reach the presenter.
     */
    private val presenter: Binder by scope.inject(
        qualifier = named<CollectionFilterFragment>(),
        parameters = {
            parametersOf(
                BindingDeps(
                    lifecycleOwner = this@CollectionFilterFragment,
                    viewModelStoreOwner = this@CollectionFilterFragment,
                    featureDeps = FeatureDeps(
                        this@CollectionFilterFragment.isMultiChoice,
                        this@CollectionFilterFragment.title,
                        this@CollectionFilterFragment.multiSelectedFilters,
                        this@CollectionFilterFragment.filterKey,
                        this@CollectionFilterFragment.collectionId
                    )
                )
            )
        }
    )

    private val navigator: Navigator by inject(qualifier = named<CollectionFilterFragment>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding to the fragment itself ties the presenter to the fragment lifecycle rather than
        // the view lifecycle.
        presenter.bind(this)
        setupNavigation(navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onViewCreated casts the view back to ComposeView, so this must keep returning a
        // ComposeView.
        return ComposeView(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val composeView = view as ComposeView
        // The composition is disposed when the view lifecycle is destroyed, which matches the
        // renderer binder being bound to viewLifecycleOwner.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        // get fetches a new renderer binder each time a view is created, because each view brings
        // a new lifecycle owner and ComposeView.
        viewBinder = (get<Binder>(
            qualifier = named<CollectionFilterRenderer>(),
            parameters = {
                parametersOf(
                    RendererBindings(
                        viewModelStoreOwner = this@CollectionFilterFragment,
                        rendererDeps = RendererDeps(
                            lifecycleOwner = viewLifecycleOwner,
                            view = composeView
                        )
                    )
                )
            }
        )).apply {
            bind(viewLifecycleOwner)
        }
    }

    companion object Factory {
        fun create(
            isMultiChoice: Boolean,
            title: String,
            filterKey: String,
            multiSelectedFilters: List<Pair<FilterOption, Boolean>>,
            collectionId: String,
        ): CollectionFilterFragment {
            // The values are set on the new instance before it is attached, so they are in place
            // when onCreate first touches the presenter.
            return CollectionFilterFragment().apply {
                this.title = title
                this.filterKey = filterKey
                this.isMultiChoice = isMultiChoice
                this.multiSelectedFilters = multiSelectedFilters
                this.collectionId = collectionId
            }
        }
    }
}
