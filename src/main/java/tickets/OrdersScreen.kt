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
    override fun createFragment(factory: FragmentFactory) = OrderFragment.newInstance(order, requestKey, bundleKey)

    companion object {
        // Built once with the companion; getDefault always returns this same instance, with no
        // tickets, an unknown payment state and empty request and bundle keys.
        private val EMPTY = OrdersScreen(
            object : Route2 {
                override val id: String = ""
                override var timestamp: Long = 0
                override val city: String = ""
                override val address: String = ""
                // Fixed when EMPTY is built, not when getDefault is called.
                override val createdAt: ZonedDateTime = ZonedDateTime.now()
                override var routeInfo: Route2.RoutePoint? = null
                override var distance = 0.0
                override val state = PaymentState.Unknown
                override var note: String? = null
                override var imageUrl: String? = null
                override var isPaid = false
                override val points: List<Ticket> = listOf()
                override var ticketsCount: Int = 0
                override var phone: String? = null
                override var updatedAt: Long = 0
                override var label: String? = null
                override var price: Double = 0.0
                override var isActive: Boolean = false
                override var isCanceled: Boolean = false
            }, "", ""
        )

        fun getDefault(): OrdersScreen = EMPTY
    }
}
