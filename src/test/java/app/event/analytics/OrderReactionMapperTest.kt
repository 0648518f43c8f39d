/*
 * Signs in as "order-1", reads the order groups through an OrdersRepository built on the
 * FeedStandIn's Koin graph and private "order" preferences, and picks the order whose address is
 * "Hamlet". An OrderReactionMapper for that order then turns screen actions into analytics events
 * or null.
 */
package app.event.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import feed2.FeedStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import order.ui.OrderRenderer.OrderAction
import orders.OrdersRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order screen's analytics: a shared ticket of an order from the GraphQL stand-in reports its time, location and venue. */
@RunWith(RobolectricTestRunner::class)
class OrderReactionMapperTest {
    /**
     * A new FeedStandIn per test instance; tearDown closes it after each test.
     */
    private val app = FeedStandIn()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val orders = OrdersRepository(app.koin.get(), context.getSharedPreferences("order", Context.MODE_PRIVATE))

    @After
    fun tearDown() = app.close()

    @Test
    fun `sharing a ticket reports the ticket's time, location and venue on the order's route`() {
        app.signIn("order-1")
        // The first emission is taken, and getOrThrow fails the test at once if the load failed.
        val order = runBlocking { orders.observeOrderGroups().first().getOrThrow().flatten().first { it.address == "Hamlet" } }
        val ticket = order.points.first()
        val mapper = OrderReactionMapper(order)

        val params = mapper(OrderAction.TicketSelected(ticket))!!.params
        // Time, gate and seller are joined by " | " with a trailing separator, so for validFrom
        // "19:00", gate "A" and seller "Box" the value is "19:00 | A | Box | ".
        assertTrue(params.toString(), params.values.contains("${ticket.validFrom} | ${ticket.gate} | ${ticket.seller} | "))
        assertTrue(params.toString(), params.values.contains("/zakaz/${order.orderId}"))
        // A back click maps to null, so nothing is reported for it.
        assertNull(mapper(OrderAction.BackClicked))
    }
}
