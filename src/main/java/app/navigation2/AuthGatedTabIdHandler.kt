/*
 * Handles LiveLink events by opening the event detail for the link's live id on the Feed tab, but
 * only for logged-in or trial users. Everyone else has the link deferred. Other event types return
 * false and are left alone.
 */
package app.navigation2

import auth.AuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.deeplink.DeeplinkDeferrer
import app.deeplink.LiveLink
import eventdetail.EventDetailKey
import feed2.FeedTab as FeedScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class AuthGatedTabIdHandler(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is LiveLink) return false
        if (authService.isLoggedIn() || authService.isTrial()) {
            rootRouter.replaceRoot(BottomNavTab)
            bottomRouter.backToScreen(FeedTab)
            // This runs after the root is replaced and Feed is selected, so the detail opens on
            // the fresh Feed tab. liveId goes through toLong() to fill eventId, and announcement
            // stays null.
            tabRouter.openTab(FeedScreen, EventDetailKey(eventId = event.liveId.toLong(), announcement = null))
        } else {
            deeplinkDeferrer.defer(event)
        }
        return true
    }
}
