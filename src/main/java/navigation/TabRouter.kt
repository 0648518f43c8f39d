package navigation

import app.bottomnav.BottomNavigationAction

/**
 * Opens each tab's first screen on the tab-level router when the tab comes up empty, and takes the
 * tab's back presses.
 */
class TabRouter(private val tabRouter: NavRouter) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        if (event !is BottomNavigationAction) return false
        when (event) {
            BottomNavigationAction.ShowFeed -> tabRouter.newRootScreen(feed2.FeedTab)
            BottomNavigationAction.ShowOnline -> tabRouter.newRootScreen(app.dlcs.VenueDlcRoute())
            BottomNavigationAction.ShowMore -> tabRouter.newRootScreen(app.more.MoreTab)
            BottomNavigationAction.ShowMyOrders -> tabRouter.newRootScreen(orders.OrdersScreen)
            BottomNavigationAction.ShowFavorites -> tabRouter.newRootScreen(favorites.FavoritesTabFactory)
            BottomNavigationAction.BackPressed -> tabRouter.exit()
        }
        return true
    }
}
