/*
 * Screen descriptor with the key "order" that builds an OrderFragment for the order it was
 * constructed with.
 */
package order.ui

import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle
import orders.Order

class OrderScreen(private val order: Order) : HasLifecycle {

    override val key: String = "order"

    override fun createFragment(factory: FragmentFactory): OrderFragment = OrderFragment.newInstance(order)
}
