package refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import base.BaseFragment
import binding.Binder
import dto.OrderDto
import order.ui.Order
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import app.platform.OnBackPressedEventDispatcher
import platform.addBackPressedCallback
import platform.viewBindingAutoCleared

/**
 * Fragment that hosts a Compose view and binds it through a [Binder].
 *
 * Created instances get their order as an argument using [OrderFragment.Factory.create].
 */
public class OrderFragment : BaseFragment(), NavigationHost {

    /**
     * Set by Factory.create before the fragment is attached; featureDeps and onViewCreated both
     * read it.
     */
    private var order: OrderDto by viewBindingAutoCleared()

    /**
     * [Binder] bound to this fragment in [onCreate].
     */
    private val binder: Binder by inject(TypeQualifier(OrderFragment::class)) {
        // Runs on first access to binder, which is the bind call in onCreate, so order must
        // already be set by then.
        parametersOf(
            BinderDeps(
                viewModelStoreOwner = this,
                featureDeps = featureDeps,
                onBackPressedEventDispatcher = backPressedDispatcher,
            ),
        )
    }

    /**
     * [Binder] bound to the view lifecycle, cleared in [onDestroyView].
     */
    private var binder2: Binder? = null

    /**
     * Navigator for the [NavigationHost] implementation.
     */
    private val navigator: Navigator by inject(TypeQualifier(OrderFragment::class))

    /**
     * Backpressed callback dispatcher.
     */
    private val backPressedDispatcher = OnBackPressedEventDispatcher(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resolves the fragment-scoped binder before the back callback and navigation are set up.
        binder.bind(this)

        requireActivity().onBackPressedDispatcher.addBackPressedCallback(backPressedDispatcher)

        setupNavigation(navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view lifecycle, the same lifetime as binder2.
            setViewCompositionStrategy(
                strategy = ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner),
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view-scoped binder so that each view gets a new one from onViewCreated.
        binder2 = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Resolved again for every view; the cast holds because onCreateView always returns a
        // ComposeView.
        binder2 = get<Binder>(TypeQualifier(RefundRenderer::class)) {
            parametersOf(
                RendererBinderDeps(
                    viewModelStoreOwner = this,
                    rendererDeps = RefundRenderer.Deps(
                        viewLifecycleOwner,
                        view as ComposeView,
                        requireActivity().supportFragmentManager,
                    ),
                    eventId = order.points.firstOrNull()?.customerEventId ?: "",
                    eventName = order.points.firstOrNull()?.note ?: "",
                    orderId = order.orderId,
                    featureDeps = featureDeps,
                ),
            )
        }.also {
            // Binding to viewLifecycleOwner rather than the fragment ties this binder to the
            // current view only.
            it.bind(viewLifecycleOwner)
        }
    }

    public companion object Factory {

        /**
         * Creates a fragment for the given [order].
         */
        /** The factory under the name the refund's screen key calls it by. */
        public val factory: Factory get() = this

        /** A fragment for an order of the orders' list (its [Route2] copied into [Order]). */
        public fun create(order: orders.Order): OrderFragment = create(Order(order))

        public fun create(order: Order): OrderFragment {
            // Order is assigned on the instance, so it must go through this method rather than a
            // bare constructor.
            val arguments = OrderFragment()
            arguments.order = OrderDto(order)
            return arguments
        }
    }

    /**
     * Necessary dependencies for [OrderFragment].
     */
    public data class FeatureDeps(
        val order: Order,
    )

    /**
     * Necessary dependencies for [Binder].
     */
    public data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
        val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
    )

    /**
     * Necessary dependencies for the view [Binder].
     */
    internal data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: RefundRenderer.Deps,
        val eventId: String,
        val eventName: String,
        val orderId: String,
        val featureDeps: FeatureDeps,
    )

    /**
     * [FeatureDeps] built from the fragment's order argument.
     */
    private val featureDeps: FeatureDeps by lazy(LazyThreadSafetyMode.NONE) { FeatureDeps(order = order) }
}
