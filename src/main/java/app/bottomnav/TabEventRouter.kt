/*
 * Handles tab navigation events and ignores every other NavEvent, so the other handlers can
 * process those.
 */
package app.bottomnav

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class TabEventRouter(
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter
): Navigator() {

    /**
     * Returning true marks a TabsNavEvent as consumed; returning false lets the event go on to
     * other navigators.
     */
    override fun handleEvent(event: NavEvent): Boolean = if (event is TabsNavEvent) {
        event.handle()
        true
    } else {
        false
    }

    /**
     * Tab switches return the bottom router to the tab screen, while a feed reset clears the tab
     * router's own stack instead.
     */
    private fun TabsNavEvent.handle() = when(this) {
        TabsNavEvent.ShowFeed -> bottomRouter.backToScreen(
            screen =  FeedTab
        )
        TabsNavEvent.ShowOnline -> bottomRouter.backToScreen(
            screen = OnlineTab
        )
        TabsNavEvent.ShowMore -> bottomRouter.backToScreen(
            screen = MoreTab()
        )
        TabsNavEvent.ShowMyOrders -> bottomRouter.backToScreen(
            screen = MyOrdersTab
        )
        TabsNavEvent.ShowFavorites -> bottomRouter.backToScreen(
            screen = FavoritesTab
        )
        // Passing null to resetStack leaves no target screen for the reset.
        TabsNavEvent.ResetFeed -> tabRouter.resetStack(null)
    }
}
