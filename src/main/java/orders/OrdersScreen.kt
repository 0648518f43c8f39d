package orders

import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

object OrdersScreen : HasLifecycle {

    override val screenKey: String = "orders"

    /**
     * The factory is ignored; every call builds a new OrdersFragment.
     */
    override fun createFragment(factory: FragmentFactory): OrdersFragment {
        return OrdersFragment()
    }

    /** One of the states the orders tab renders. */
    sealed interface OrdersScreenPart : OrdersRenderer.ViewState
}
