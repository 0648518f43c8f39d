/*
 * Handles support-chat deeplinks without navigating up front. An authorized user with an id
 * triggers a support access check. Only a positive result sets the bottom-navigation screen,
 * selects the More tab and opens the support feature. Users who are not authorized or have no id
 * get the link deferred with no navigation, and a negative access result navigates nowhere.
 */
package app.navigation2

import auth.AuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.MoreTab
import app.deeplink.DeeplinkDeferrer
import app.deeplink.SupportChatLink
import app.more.MoreTab as MoreScreen
import app.di7.SupportFeature
import app.support.SupportSdkService
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

/**
 * Маршрутизация события
 * @see SupportChatLink
 */
class SupportSdkCoordinator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer,
    private val supportSdkService: SupportSdkService,

    ) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is SupportChatLink) return false

        val userId = authService.getUserId()
        val isAuthorized = authService.isAuthorized()

        if (isAuthorized && userId != null) {
            supportSdkService.checkSupportAccess(userId) { isEnabled ->
                onSupportAuthResult(isEnabled)
            }
        } else {
            deeplinkDeferrer.defer(event)
        }
        // True is returned in both branches, so the event counts as handled while the access check
        // is still pending or the link is only deferred.
        return true
    }


    private fun onSupportAuthResult(isEnabled: Boolean) {
        if (isEnabled) {
            // The bottom screen is set only after access is confirmed, then the tab and the
            // feature open in that order.
            rootRouter.setBottom(BottomNavTab)
            bottomRouter.bottomReplace(MoreTab(true))
            tabRouter.openFeature(MoreScreen, SupportFeature)
        }
    }
}
