/*
 * Describes the order screen as a navigation destination. It carries an order plus the request and
 * bundle keys, and hands all three to OrderFragment when the navigator asks for a fragment. The
 * companion keeps one placeholder screen with a blank order and empty-string keys, returned by
 * both getDefault and newScreen.
 */
package tickets

import androidx.fragment.app.FragmentFactory
import app.content.PaymentState
import app.content.Ticket
import navigation.HasLifecycle
import orders.Route2
import java.time.ZonedDateTime

class OrdersScreen(val order: Route2, private val requestKey: String, private val bundleKey: String) : HasLifecycle {
    // Its own key: "orders" is the My orders tab's, and back stacks are kept by key.
    override val screenKey: String = "order_tickets"
    /**
     * Builds a new fragment on each call, passing the order and both keys through unchanged.
     */
    override fun createFragment(factory: FragmentFactory) = OrderFragment.newInstance(order, requestKey, bundleKey)

    companion object {
        // Built once with the companion; every field of its order is zero, empty, false or null,
        // with state Unknown and no tickets.
        private val EMPTY = OrdersScreen(
            object : Route2 {
                override fun getImageUrl(): String = ""
                override fun getTimestamp(): Long = 0
                override fun getCity(): String = ""
                override fun getAddress(): String = ""
                // Captured once, so every getCreatedAt call on this placeholder returns the same
                // instant rather than a fresh now().
                private val createdAt: ZonedDateTime = ZonedDateTime.now()
                override fun getCreatedAt(): ZonedDateTime = createdAt
                override fun getRouteInfo(): Route2.RoutePoint? = null
                override fun getDistance() = 0.0
                override fun getState() = PaymentState.Unknown
                override fun getNote(): String? = null
                override fun getOrderId(): String? = null
                override fun isPaid() = false
                override fun getPoints(): List<Ticket> = listOf()
                override fun getCount(): Int = 0
                override fun getPhone(): String? = null
                override fun getUpdatedAt(): Long = 0
                override fun getLabel(): String? = null
                override fun getPrice(): Double = 0.0
                override fun isArchived(): Boolean = false
                override fun isCanceled(): Boolean = false
            }, "", ""
        )

        fun getDefault(): OrdersScreen = EMPTY

        /** The same screen under the name the refund's navigator returns to it by (its key is fixed). */
        fun newScreen(): OrdersScreen = getDefault()
    }
}
