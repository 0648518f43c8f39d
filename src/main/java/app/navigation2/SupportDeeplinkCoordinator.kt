/*
 * Handles support-chat deeplinks and always makes the bottom-navigation screen the root first. For
 * an authorized user with an id, it asks the support service whether support is available. It then
 * opens the More tab with the support feature, or falls back to the feed. Other users have the
 * link deferred and see the feed tab.
 */
package app.navigation2

import auth.AuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.bottomnav.MoreTab
import app.deeplink.DeeplinkDeferrer
import app.deeplink.SupportChatLink
import app.more.MoreTab as MoreScreen
import app.di7.SupportFeature
import app.support.SupportSdkService
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class SupportDeeplinkCoordinator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer,
    private val supportSdkService: SupportSdkService,
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is SupportChatLink) return false

        rootRouter.setRoot(BottomNavTab)
        val userId = authService.getUserId()
        val isAuthorized = authService.isAuthorized()

        if (isAuthorized && userId != null) {
            // The result comes back through a callback, so navigation in onSupportAuthResult may
            // happen after onEvent has already returned true.
            supportSdkService.checkSupportAccess(userId) { isEnabled ->
                onSupportAuthResult(isEnabled)
            }
        } else {
            // Both conditions must hold, so an authorized session with a null id also defers the
            // link here.
            deeplinkDeferrer.defer(event)
            bottomRouter.bottomReplace(FeedTab)
        }
        return true
    }

    private fun onSupportAuthResult(isEnabled: Boolean) {
        if (isEnabled) {
            bottomRouter.bottomReplace(MoreTab(true))
            // The More tab is selected first, and then the support feature opens through the tab
            // router.
            tabRouter.openFeature(MoreScreen, SupportFeature)
        } else {
            // A denied check still leaves a tab selected, because the root was already switched to
            // bottom navigation.
            bottomRouter.bottomReplace(FeedTab)
        }
    }
}
