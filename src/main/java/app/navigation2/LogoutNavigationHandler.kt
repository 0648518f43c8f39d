/*
 * Sends DlcListLink events to the Online tab with no auth check. It uses setRoot on the root
 * router, where AuthGatedDeeplinkHandler uses replaceRoot.
 */
package app.navigation2

import app.bottomnav.BottomNavTab
import app.bottomnav.OnlineTab
import app.deeplink.DlcListLink
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class LogoutNavigationHandler(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is DlcListLink) return false
        rootRouter.setRoot(BottomNavTab)
        bottomRouter.backToScreen(OnlineTab)
        return true
    }
}
