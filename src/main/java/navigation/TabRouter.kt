package navigation

import app.bottomnav.BottomNavigationAction

/**
 * Opens each tab's first screen on the tab-level router when the tab comes up empty, and takes the
 * tab's back presses. The first screen goes in only while the tab is still empty when the command
 * runs: a link that replaces the bar queues its page for the new tab before the tab's resume asks
 * for the first screen, and a new root would remove that page (DialogAwareNavigator opens the first
 * screen once back leaves the tab empty).
 */
class TabRouter(private val tabRouter: NavRouter) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        if (event !is BottomNavigationAction) return false
        when (event) {
            BottomNavigationAction.ShowMore -> tabRouter.rootIfEmpty(app.more.MoreTab)
            BottomNavigationAction.ShowFavorites -> tabRouter.rootIfEmpty(favorites.FavoritesTabFactory)
            BottomNavigationAction.ShowOnline -> tabRouter.rootIfEmpty(app.dlcs.VenueDlcRoute())
            BottomNavigationAction.ShowMyOrders -> tabRouter.rootIfEmpty(orders.OrdersScreen)
            BottomNavigationAction.BackPressed -> tabRouter.exit()
            BottomNavigationAction.ShowFeed -> tabRouter.rootIfEmpty(feed2.FeedTab)
            else -> return false
        }
        return true
    }
}
