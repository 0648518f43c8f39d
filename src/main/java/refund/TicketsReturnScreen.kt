/*
 * Navigation screen, keyed "tickets_return", for returning one order's tickets, whose fragment is
 * built from that order by OrderFragment.factory.
 */
package refund

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle
import orders.Order

class TicketsReturnScreen(
        private val order: Order
) : HasLifecycle {
    override val screenKey: String = "tickets_return"
    override fun createFragment(factory: FragmentFactory): Fragment {
        return OrderFragment.factory.create(order)
    }
}
