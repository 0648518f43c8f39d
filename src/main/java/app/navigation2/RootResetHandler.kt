/*
 * Replaces the root with the bottom navigation and selects Feed for every LiveHomeLink, with no
 * auth check or deferral. It matches the same event type as AuthGatedHomeHandler.
 */
package app.navigation2

import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.deeplink.LiveHomeLink
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class RootResetHandler(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is LiveHomeLink) return false
        rootRouter.setRoot(BottomNavTab)
        bottomRouter.backToScreen(FeedTab)
        return true
    }
}
