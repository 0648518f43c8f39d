/*
 * Handles LiveHomeLink the same way. A logged-in or trial user gets the bottom navigation as the
 * new root, with the Feed tab selected. Anyone else has the link stored in the deferrer. Both
 * branches return true, which marks the event as consumed.
 */
package app.navigation2

import auth.AuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.deeplink.DeeplinkDeferrer
import app.deeplink.LiveHomeLink
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class AuthGatedHomeHandler(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is LiveHomeLink) return false
        if (authService.isLoggedIn() || authService.isTrial()) {
            rootRouter.replaceRoot(BottomNavTab)
            bottomRouter.backToScreen(FeedTab)
        } else {
            deeplinkDeferrer.defer(event)
        }
        return true
    }
}
