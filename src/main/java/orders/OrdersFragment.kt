/*
 * Hosts the orders screen as a Compose view and wires its collaborators together, each resolved
 * lazily from Koin. In onCreate it binds the feature binder, renders the select-account view model
 * into its MVI store, and sets up navigation with two navigators. In onViewCreated it creates a
 * second binder for the renderer, binds it to the view lifecycle, and then attaches the view model
 * to the view. Hidden-state changes are published to an injected shared flow.
 */
package orders

import kotlinx.coroutines.flow.MutableSharedFlow as h_2
import app.auth2.SelectAccountUi
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import binding.Binder
import callback.sharedEventId
import app.core.common.SelectAccountDeps
import kotlinx.coroutines.launch
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

class OrdersFragment : BaseFragment(), NavigationHost {

    /**
     * Lazy, so Koin resolves it on first use in onCreate, once this fragment can act as the
     * ViewModelStoreOwner.
     */
    private val binderLazy = lazy {
        get<Binder>(qualifier = TypeQualifier(OrdersFeature::class), parameters = {
            parametersOf(BinderDeps(viewModelStoreOwner = this))
        })
    }

    private val binder: Binder by binderLazy

    private val navigatorLazy = lazy {
        get<Navigator>(qualifier = TypeQualifier(OrdersFragment::class))
    }
    private val navigator by navigatorLazy

    private val visibilityFlowLazy = lazy {
        // This uses the same qualifier as navigator, but the requested type differs, so Koin looks
        // up a separate definition.
        get<h_2<Boolean>>(qualifier = TypeQualifier(OrdersFragment::class))
    }
    private val visibilityFlow by visibilityFlowLazy

    private val routerLazy = lazy {
        // This navigator is keyed by SelectAccountUi and is passed to setupNavigation together
        // with the fragment-qualified navigator.
        get<Navigator>(qualifier = TypeQualifier(SelectAccountUi::class))
    }
    private val router by routerLazy

    private val viewModelLazy = lazy {
        // Built with the activity's fragment manager rather than this fragment's child manager.
        get<SelectAccountUi>(parameters = {
            parametersOf(requireActivity().supportFragmentManager)
        })
    }
    private val viewModel by viewModelLazy

    private val ordersStoreLazy = lazy {
        // The store receives this fragment as both its ViewModelStoreOwner and its lifecycle
        // owner, and its event id is shared with OrdersFeature.
        get<MviBinder<SelectAccountUi>> (
            qualifier = TypeQualifier(SelectAccountUi::class),
            parameters = {
                parametersOf(SelectAccountDeps(viewModelStoreOwner = this@OrdersFragment, lifecycleOwner = this@OrdersFragment, inEventId = sharedEventId(OrdersFeature::class)))
            }
        )
    }
    private val ordersStore by ordersStoreLazy

    /**
     * Holds the binder for the current view; it is set in onViewCreated and cleared in onDestroy.
     */
    private var activeBinder: Binder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access resolves binder, and the next lines do the same for ordersStore,
        // viewModel, navigator and router.
        binder.bind(this)
        ordersStore.render(viewModel)

        setupNavigation(
            navigator,
            router,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because onCreateView returns a ComposeView.
        val composeView = view as ComposeView

        // The composition is disposed only when the view lifecycle is destroyed, not when the view
        // is detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

        // A new binder is made for each created view; its renderer uses viewLifecycleOwner, so
        // rendering follows the view rather than the fragment.
        activeBinder = get<Binder>(
            qualifier = TypeQualifier(OrdersRenderer::class),
            parameters = {
                parametersOf(
                    RendererBinderDeps(
                        viewModelStoreOwner = this,
                        renderer = get<OrdersRenderer>(
                            parameters = {
                                parametersOf(
                                    RendererDeps(lifecycleOwner =
                                    viewLifecycleOwner, view = composeView)
                                )
                            }
                        ),
                        fragmentManager = requireActivity().supportFragmentManager
                    )
                )
            }
        ).apply {
            bind(viewLifecycleOwner)
        }

        // This runs after the renderer binder is bound, and uses the view lifecycle's scope.
        viewModel.attach(viewLifecycleOwner.lifecycleScope, view)
    }

    // Publishes the new hidden state to the injected visibility flow.
    override fun onHiddenChanged(hidden: Boolean) {
        // emit is a suspend function, so it runs in a coroutine on the fragment's lifecycle scope
        // and is cancelled if that scope ends first.
        lifecycleScope.launch {
            visibilityFlow.emit(hidden)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view binder reference; the fragment-level binder stays in its lazy holder.
        activeBinder = null
    }

    /**
     * Parameters passed to Koin when resolving the OrdersFeature binder.
     */
    data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner
    ) {
        // The owner under the name the module reads it by.
        val viewModelStore: ViewModelStoreOwner get() = viewModelStoreOwner
    }

    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val renderer: OrdersRenderer,
        val fragmentManager: FragmentManager,
    ) {
        // The owner under the name the module reads it by.
        val viewModelStore: ViewModelStoreOwner get() = viewModelStoreOwner
    }

    /**
     * Parameters for the renderer: the view lifecycle owner and the ComposeView it draws into.
     */
    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
    )

}
