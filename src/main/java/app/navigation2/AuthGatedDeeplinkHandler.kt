/*
 * Routes DlcListLink events to the Online tab inside the bottom navigation when the user is logged
 * in or on trial, and otherwise hands the link to the deferrer. Any other event type returns
 * false, so the event stays unconsumed for other navigators.
 */
package app.navigation2

import auth.AuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.OnlineTab
import app.deeplink.DeeplinkDeferrer
import app.deeplink.DlcListLink
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class AuthGatedDeeplinkHandler(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is DlcListLink) return false
        // Trial users are accepted here as well as logged-in ones, so a trial user is never
        // deferred.
        if (authService.isLoggedIn() || authService.isTrial()) {
            rootRouter.replaceRoot(BottomNavTab)
            bottomRouter.backToScreen(OnlineTab)
        } else {
            deeplinkDeferrer.defer(event)
        }
        return true
    }
}
