/*
 * Builds a screen from arguments that its factory stores on the instance and wires two MVI binders
 * to it while acting as a navigation host. The URL, filter list and three flags are set right
 * after construction and read later by lazily injected dependencies. onCreate binds the
 * fragment-level presenter, registers a back-press dispatcher with the activity, renders the
 * account-selection router and hands this screen's navigator together with the parent one to
 * setupNavigation. Each onViewCreated builds a fresh view-level binder from the new view, and
 * onDestroyView drops it.
 */
package feedevent

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountUi
import app.minezo.ui.ScopedFragment
import core.keyOf
import app.cashback.ui.CashbackBinding as FragmentFilteredSearchBinding
import app.core.common.SelectAccountDeps as RendererParams
import binder.Binder as MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.platform.OnBackPressedEventDispatcher
import platform.addBackPressedCallback
import platform.viewBindingAutoCleared
import platform.viewBindingLazy
import mvi.MviBinder as StateRenderer

class FilteredSearchFragment : ScopedFragment(IconResIds.iconId), NavigationHost {

    private var url: String? by viewBindingLazy()
    private var filters: List<String> by viewBindingAutoCleared()
    private var returnToSearch: Boolean by viewBindingAutoCleared()
    private var openedFromRoot: Boolean by viewBindingAutoCleared()
    private var isPayScreen: Boolean by viewBindingAutoCleared()

    /**
     * Created once per fragment and shared: onCreate registers it with the activity, and every
     * view-level binder receives it through ScreenDeps.
     */
    private val backPressedDispatcher = OnBackPressedEventDispatcher(this)

    /**
     * The parameter block runs on first access, which is presenter.bind in onCreate, so create
     * must have set url by then; this binder follows the fragment's lifecycle, not the view's.
     */
    private val presenter: MviBinder by inject(named<FilteredSearchFragment>()) {
        parametersOf(PresenterDeps(this, FeatureDeps(url)))
    }
    /**
     * Holds the binder for the current view only: each onViewCreated replaces it and onDestroyView
     * clears it.
     */
    private var presenter2: MviBinder? = null

    private val router: SelectAccountUi by inject {
        parametersOf(requireActivity().supportFragmentManager)
    }
    private val coordinator: StateRenderer<SelectAccountUi> by inject(named<SelectAccountUi>()) {
        parametersOf(RendererParams(this, this, keyOf(FilteredSearchFragment::class)))
    }

    private val parentNavigator: Navigator by inject(named<SelectAccountUi>())
    /**
     * returnToSearch and openedFromRoot are read when setupNavigation first uses this navigator in
     * onCreate, so their values at that moment decide its behaviour.
     */
    private val navigator: Navigator by inject(named<FilteredSearchFragment>()) {
        parametersOf(returnToSearch, openedFromRoot)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.bind(fragmentLifecycleOwner)
        requireActivity().onBackPressedDispatcher.addBackPressedCallback(backPressedDispatcher)
        coordinator.render(router)
        setupNavigation(navigator, parentNavigator)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter2 = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds a new binding to the given view each time, so a recreated view gets its own
        // renderer while the fragment-level presenter stays bound.
        presenter2 = get<MviBinder>(named<FeedEventRenderer>()) {
            parametersOf(
                ScreenDeps(
                    this,
                    FeatureDeps(url),
                    FeedEventRenderer.Dependencies(
                        FragmentFilteredSearchBinding.bind(view),
                        viewLifecycleOwnerAware,
                        requireActivity().supportFragmentManager,
                        isPayScreen,
                    ),
                    backPressedDispatcher,
                    filters,
                )
            )
        }.apply {
            bind(viewLifecycleOwnerAware)
        }
        // Uses the view lifecycle scope, so the router's attachment is tied to this view, while
        // its rendering was set up once in onCreate.
        router.attach(viewLifecycleOwner.lifecycleScope, view)
    }

    companion object ScreenFactory {
        /** FeedEventScreen's call: the bank flag marks the pay page; back returns along the tab. */
        fun newInstance(
            premiumOnly: Boolean,
            eventIdArg: String?,
            mtsBankOnly: Boolean,
            params: List<String>,
            showHeader: Boolean,
        ) = create(returnToSearch = false, url = eventIdArg, openedFromRoot = false, filters = params, isPayScreen = mtsBankOnly)

        fun create(
            returnToSearch: Boolean,
            url: String?,
            openedFromRoot: Boolean,
            filters: List<String>,
            isPayScreen: Boolean
        ): FilteredSearchFragment {
            // All fields are assigned before the fragment is attached, so the lazy injections
            // triggered in onCreate see them.
            return FilteredSearchFragment().apply {
                this.returnToSearch = returnToSearch
                this.url = url
                this.openedFromRoot = openedFromRoot
                this.filters = filters
                this.isPayScreen = isPayScreen
            }
        }
    }

    class PresenterDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
    )

    data class FeatureDeps(
        val url: String?,
    )

    internal class ScreenDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
        val rendererDeps: FeedEventRenderer.Dependencies,
        val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
        val filters: List<String>
    )
}
