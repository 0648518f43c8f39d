/*
 * Hosts an order screen as a Compose view and gets all of its collaborators from Koin, each with
 * its own parameter holder. In onCreate, reading the injected properties resolves them: the
 * presenter is bound to the fragment, the renderer renders the store, and navigation is set up
 * with the router and navigator. onCreateView returns an empty ComposeView. onViewCreated then
 * builds a renderer binder tied to the view lifecycle, and onDestroy drops that binder. The
 * companion's request and bundle keys go to both the presenter and the coordinator.
 */
package order.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.auth2.SelectAccountUi
import base.BaseFragment
import binder.Binder
import callback.sharedEventId
import app.core.common.SelectAccountDeps
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import orders.Route
import platform.viewBindingAutoCleared
import order.ui.OrderFeature as EventCodeFeature

class OrderFragment :
    BaseFragment(),
    NavigationHost {

    private var order: OrderDto by viewBindingAutoCleared()

    /**
     * Runs lazily when presenter is first read in onCreate, so order must already be set by then.
     * The fragment serves as both ViewModelStoreOwner and LifecycleOwner.
     */
    private fun presenterModule(): ParametersHolder {
        return parametersOf(
            BinderDeps(
                order = order,
                viewModelStoreOwner = this,
                lifecycleOwner = this,
                fragmentManager = parentFragmentManager,
                requestKey = REQUEST_KEY,
                bundleKey = BUNDLE_KEY
            )
        )
    }

    /**
     * Passes the same two keys as presenterModule, so the router and the presenter share one
     * request and bundle pair.
     */
    private fun coordinatorModule(): ParametersHolder {
        return parametersOf(
            CoordinatorDeps(
                requestKey = REQUEST_KEY,
                bundleKey = BUNDLE_KEY
            )
        )
    }

    /**
     * The inEventId comes from the EventCodeFeature class, which is this package's OrderFeature.
     */
    private fun navigatorModule(): ParametersHolder {
        return parametersOf(
            SelectAccountDeps(
                lifecycleOwner = this,
                viewModelStoreOwner = this,
                inEventId = sharedEventId(EventCodeFeature::class)
            )
        )
    }

    /**
     * Uses the activity's fragment manager rather than parentFragmentManager. requireActivity
     * throws if the fragment is detached when store is first read.
     */
    private fun fragmentManagerModule(): ParametersHolder {
        return parametersOf(requireActivity().supportFragmentManager)
    }

    /**
     * Set in onViewCreated and cleared in onDestroy.
     */
    private var rendererBinder: Binder? = null

    // НАЧАЛО_ЖИЗНИ Фрагмента ==========================================================================

    // НАЧАЛО_ЖИЗНИ onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading presenter, renderer, store, router and navigator here is what resolves their
        // lazy injections, in this order.
        presenter.bind(this)
        renderer.render(store)
        setupNavigation(router, navigator)
    }

    // РАЗМЕТКА ===========================================================================

    // НАЧАЛО_ЖИЗНИ onCreateView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view has no content here; the renderer built in onViewCreated receives this view.
        return ComposeView(requireContext())
    }

    // КОНЕЦ_ЖИЗНИ

    override fun onDestroy() {
        super.onDestroy()
        rendererBinder = null
    }

    // ПРИВЯЗКА ==========================================================================

    // НАЧАЛО_ЖИЗНИ onViewCreated
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because onCreateView returns a ComposeView.
        val composeView = view as ComposeView
        // The composition is disposed when the view lifecycle is destroyed, so a view recreated
        // after the back stack gets a new composition.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        // The Binder is qualified by OrderRenderer. Its parameters lambda runs during resolution
        // and itself resolves an OrderRenderer for this composeView.
        rendererBinder = get<Binder>(
            qualifier = TypeQualifier(OrderRenderer::class),
            parameters = {
                parametersOf(
                    RendererBinderDeps(
                        order = order,
                        viewModelStoreOwner = this,
                        renderer = get<OrderRenderer> { rendererModule(composeView) }
                    )
                )
            }
        ).apply {
            // Bound to the view lifecycle rather than the fragment, so rendering stops when the
            // view goes away.
            bind(this@OrderFragment.viewLifecycleOwner)
        }
    }

    /**
     * Reads viewLifecycleOwner, so it is valid only once a view exists, as it does when called
     * from onViewCreated.
     */
    private fun rendererModule(composeView: ComposeView): ParametersHolder {
        return parametersOf(
            RendererDeps(
                lifecycleOwner = viewLifecycleOwner,
                view = composeView,
                fragmentManager = requireActivity().supportFragmentManager
            )
        )
    }

    // СВОЙСТВА ==========================================================================

    private val presenter: Binder by inject(TypeQualifier(EventCodeFeature::class)) { presenterModule() }
    /**
     * The router is qualified by this fragment's own class, which separates it from the
     * SelectAccountUi navigator.
     */
    private val router: Navigator by inject(TypeQualifier(OrderFragment::class)) { coordinatorModule() }

    private val navigator: Navigator by inject(TypeQualifier(SelectAccountUi::class))
    private val store: SelectAccountUi by inject { fragmentManagerModule() }
    private val renderer: MviBinder<SelectAccountUi> by inject(TypeQualifier(SelectAccountUi::class)) {
        navigatorModule()
    }

    companion object {

        /**
         * Fixed strings, so every instance of this fragment uses the same request and bundle pair.
         */
        private const val REQUEST_KEY = "request_key:order"
        private const val BUNDLE_KEY  = "bundle_key:order"

        // СОЗДАТЬ ================================================================================

        fun create(order: Route): OrderFragment {
            val fragment = OrderFragment()
            // Sets order before any lifecycle callback, where presenterModule and onViewCreated
            // read it.
            fragment.order = OrderDto(order)
            return fragment
        }

        /** [create] under the name the order's screen calls it by. */
        fun newInstance(order: Route): OrderFragment = create(order)
    }

    /**
     * Passed through parametersOf to the presenter definition.
     */
    data class BinderDeps(
        val order: Route,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val lifecycleOwner: LifecycleOwner,
        val fragmentManager: FragmentManager,
        val requestKey: String,
        val bundleKey: String
    )

    /**
     * The renderer field already holds an OrderRenderer built from RendererDeps.
     */
    data class RendererBinderDeps(
        val order: Route,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val renderer: OrderRenderer
    )

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val fragmentManager: FragmentManager
    )

    data class CoordinatorDeps(
        val requestKey: String,
        val bundleKey: String
    )
}

/** The order as the fragment keeps it: the parcelable copy. */
private typealias OrderDto = Order
