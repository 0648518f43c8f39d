/*
 * Opens the event detail for a LiveLink's live id on the Feed tab, after setting the root and
 * selecting Feed, with no auth check. AuthGatedTabIdHandler runs the same steps behind a
 * login-or-trial check.
 */
package app.navigation2

import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.deeplink.LiveLink
import eventdetail.EventDetailKey
import feed2.FeedTab as FeedScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class TabIdNavigationHandler(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is LiveLink) return false
        rootRouter.setRoot(BottomNavTab)
        bottomRouter.backToScreen(FeedTab)
        tabRouter.openTab(FeedScreen, EventDetailKey(eventId = event.liveId.toLong(), announcement = null))
        return true
    }
}
