/*
 * Navigator that handles only ShowFeedRoute events, returning to the feed tab on the bottom router
 * or opening an order screen on the tab router.
 */
package orders

import app.bottomnav.FeedTab
import navigation.NavEvent
import navigation.Navigator
import navigation.Router
import order.ui.OrderScreen
import orders.ShowFeedRoute.ShowFeedObject
import orders.ShowFeedRoute.ShowFeedOrdered

class RouterEventHandler(
    private val bottomRouter: Router,
    private val tabRouter: Router
) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        // Returning false marks any other event as not handled here.
        if (event !is ShowFeedRoute) return false
        when (event) {
            is ShowFeedObject -> bottomRouter.backToScreen(FeedTab)
            is ShowFeedOrdered -> tabRouter.openScreen(OrderScreen(order = event.order))
        }
        return true
    }
}
