/*
 * Shows one order's screen built only from fragment arguments: newInstance stores the order,
 * wrapped as Order, plus two result keys, and the properties below read them back. onCreate binds
 * the ticket feature's binder to the fragment itself and sets up navigation. Each created view
 * gets its own renderer and renderer binder, tied to the view lifecycle. Every dependency comes
 * from the fragment scope, with the data classes below as its parameters.
 */
package tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import base.BaseFragment
import binder.Binder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.qualifier
import order.ui.Order
import orders.Route2

/**
 * One order's tickets (OrdersScreen): the list, refund and support, bound through the fragment
 * scope's definitions of SupportModuleKt. The order and the result keys travel in the arguments.
 */
class OrderFragment : BaseFragment(), NavigationHost {

    /**
     * An unsynchronised lazy, read only from lifecycle callbacks; requireNotNull throws if the
     * fragment was built without the order argument.
     */
    private val order: Route2 by lazy(LazyThreadSafetyMode.NONE) {
        @Suppress("DEPRECATION")
        requireNotNull(requireArguments().getParcelable<Order>(ARG_ORDER))
    }
    /**
     * Re-read on each access; a missing key yields an empty string, not null.
     */
    private val requestKey: String get() = requireArguments().getString(ARG_REQUEST_KEY).orEmpty()
    private val bundleKey: String get() = requireArguments().getString(ARG_BUNDLE_KEY).orEmpty()

    private var rendererBinder: Binder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound with the fragment as owner, so it outlives view recreation; the fragment also
        // serves as the view-model store owner.
        scope.get<Binder>(qualifier<TicketFeature>()) {
            parametersOf(BinderDeps(order, this, parentFragmentManager, requestKey, bundleKey))
        }.bind(this)
        setupNavigation(scope.get<Navigator>(qualifier<OrderFragment>()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition with the view lifecycle rather than the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A renderer and its binder for each view; the renderer reloads the order on each resume.
        val renderer = scope.get<TicketsRenderer> {
            // The cast holds because onCreateView always returns a ComposeView.
            parametersOf(RendererDeps(order, viewLifecycleOwner, view as ComposeView))
        }
        viewLifecycleOwner.lifecycle.addObserver(renderer)
        rendererBinder = scope.get<Binder>(qualifier<TicketsRenderer>()) {
            parametersOf(RendererBinderDeps(order, this, renderer))
        }.apply { bind(this@OrderFragment.viewLifecycleOwner) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only drops the reference; the binder was bound to the view lifecycle owner.
        rendererBinder = null
    }

    data class BinderDeps(
        val order: Route2,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val fragmentManager: FragmentManager,
        val requestKey: String,
        val bundleKey: String,
    )

    data class RendererDeps(
        val order: Route2,
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
    )

    data class RendererBinderDeps(
        val order: Route2,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val renderer: TicketsRenderer,
    )

    companion object {
        private const val ARG_ORDER = "order"
        private const val ARG_REQUEST_KEY = "request_key"
        private const val ARG_BUNDLE_KEY = "bundle_key"

        /**
         * The order is wrapped in Order for the bundle and read back as Order by the order
         * property.
         */
        fun newInstance(order: Route2, requestKey: String, bundleKey: String): OrderFragment =
            OrderFragment().apply {
                arguments = bundleOf(
                    ARG_ORDER to Order(order),
                    ARG_REQUEST_KEY to requestKey,
                    ARG_BUNDLE_KEY to bundleKey,
                )
            }
    }
}
