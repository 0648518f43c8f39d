/*
 * The immediate counterpart of DelayedDeeplinkNavigator for FavouritesLink. Logged-in users get
 * the root set and the favourites destination opened within the same call. Other users only have
 * the link deferred, and no navigation happens. directRoute chooses the Favorites tab, or the More
 * tab with the wishlist opened inside it.
 */
package app.navigation2

import auth.AuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.FavoritesTab
import app.bottomnav.MoreTab
import app.deeplink.DeeplinkDeferrer
import app.deeplink.FavouritesLink
import app.more.MoreTab as MoreScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import wishlist.WishlistFeature

class TabDeeplinkHandler(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer,
    private val directRoute: Boolean
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is FavouritesLink) return false
        // Only isLoggedIn counts here, so trial users are deferred. The AuthGated handlers accept
        // trial users.
        if (authService.isLoggedIn()) {
            rootRouter.setRoot(BottomNavTab)
            if (directRoute) {
                bottomRouter.backToScreen(FavoritesTab)
            } else {
                bottomRouter.backToScreen(MoreTab(true))
                tabRouter.openTab(MoreScreen, WishlistFeature)
            }
        } else {
            deeplinkDeferrer.defer(event)
        }
        return true
    }
}
