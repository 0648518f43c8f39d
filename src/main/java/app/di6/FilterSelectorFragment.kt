/*
 * Hosts a filter selection screen whose Compose UI and presenter come from Koin. newInstance
 * stores the filter data in delegated properties. onCreate first reads them, when the lazily
 * injected presenter builds its Params. The same injected SelectorUi goes to the presenter and is
 * bound to the ComposeView in onViewCreated, so the presenter's output reaches that view.
 */
package app.di6

import org.koin.android.ext.android.inject
import app.base.BaseFragment
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.content.FilterKey
import app.content.Selectable
import app.platform.viewBindingAutoCleared
import flower.LifecycleBinder
import navigation.NavigationHost
import navigation.Navigator
import selectable.SelectableDto

class FilterSelectorFragment : BaseFragment(), NavigationHost {
    /**
     * These properties are read only inside the presenter's parameter lambda, so they must be set
     * through newInstance before onCreate runs.
     */
    private var filterKey by viewBindingAutoCleared<String>()
    private var title by viewBindingAutoCleared<String>()
    private var items by viewBindingAutoCleared<List<SelectableDto>>()
    private var masterValues by viewBindingAutoCleared<Set<String>>()
    private var selectedItems by viewBindingAutoCleared<Set<SelectableDto>>()
    private var isMultiChoice by viewBindingAutoCleared<Boolean>()

    private val ui: SelectorUi by inject()
    /**
     * Koin's inject is lazy, so this lambda runs on first access to presenter, in onCreate, and
     * not when the fragment is constructed.
     */
    private val presenter: LifecycleBinder by inject(
        qualifier = TypeQualifier(FilterSelectorFragment::class)
    ) {
        // The filter key string is wrapped in FilterKey, and both DTO collections are mapped to
        // Selectable; selectedItems becomes a Set again after map.
        parametersOf(
            Params(
                lifecycleOwner = this,
                viewModelStoreOwner = this,
                ui = ui,
                filterKey = FilterKey(filterKey),
                title = title,
                items = items.map(SelectableDto::toSelectable),
                masterValues = masterValues,
                selectedItems = selectedItems.map(SelectableDto::toSelectable).toSet(),
                isMultiChoice = isMultiChoice
            )
        )
    }
    private val navigator: Navigator by inject(qualifier = TypeQualifier(FilterSelectorFragment::class))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // init resolves the presenter and builds its Params, so the delegated fields are read here
        // for the first time.
        presenter.init()
        setupNavigation(navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast holds because onCreateView always returns a ComposeView.
        ui.bind(
            viewLifecycleOwner,
            (view as ComposeView).apply {
                // Ties disposal of the composition to the view lifecycle rather than the fragment
                // lifecycle, since the view can be destroyed and recreated while the fragment
                // lives.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )
            }
        )
    }

    companion object {
        /**
         * Builds the fragment and assigns each value to its delegated property.
         */
        fun newInstance(
            filterKey: String,
            title: String,
            items: List<SelectableDto>,
            masterValues: Set<String>,
            selectedItems: Set<SelectableDto>,
            multiChoice: Boolean,
        ): FilterSelectorFragment = FilterSelectorFragment().apply {
            this.filterKey = filterKey
            this.title = title
            this.items = items
            this.masterValues = masterValues
            this.selectedItems = selectedItems
            this.isMultiChoice = multiChoice
        }
    }

    /**
     * Bundles the presenter's inputs for parametersOf; the fragment passes itself as both the
     * lifecycle owner and the view model store owner.
     */
    class Params(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val ui: SelectorUi,
        val filterKey: FilterKey,
        val title: String,
        val items: List<Selectable>,
        val masterValues: Set<String>,
        val selectedItems: Set<Selectable>,
        val isMultiChoice: Boolean,
    )
}
