/*
 * Handles FavouritesLink by replacing the root with the bottom navigation and then, 300 ms later
 * on the main thread, choosing a tab. Logged-in users go to the favourites destination. Others
 * have their link deferred and land on the Feed tab. The tab change runs in a posted callback, so
 * it happens after onEvent has already returned true. directRoute picks between the standalone
 * Favorites tab and the wishlist shown inside the More tab.
 */
package app.navigation2

import android.os.Handler
import android.os.Looper
import auth.AuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.FavoritesTab
import app.bottomnav.FeedTab
import app.bottomnav.MoreTab
import app.deeplink.DeeplinkDeferrer
import app.deeplink.FavouritesLink
import app.more.MoreTab as MoreScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import wishlist.WishlistFeature

/**
 * Handles favourites deeplinks: resets the root and navigates
 * to the target tab after a 300 ms delay.
 */
class DelayedDeeplinkNavigator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer,
    private val directRoute: Boolean
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is FavouritesLink) return false
        if (authService.isLoggedIn()) {
            rootRouter.replaceRoot(BottomNavTab)
            Handler(Looper.getMainLooper()).postDelayed(
                { navigateToTab(this) },
                300L
            )
        } else {
            deeplinkDeferrer.defer(event)
            // The link is deferred before the root reset, so it is kept even though the user is
            // sent to the Feed tab.
            rootRouter.replaceRoot(BottomNavTab)
            Handler(Looper.getMainLooper()).postDelayed(
                { navigateToHome(this) },
                300L
            )
        }
        return true
    }

    /**
     * The navigator argument is always this from onEvent, so the fields read through it belong to
     * the same instance.
     */
    private fun navigateToTab(navigator: DelayedDeeplinkNavigator) {
        if (navigator.directRoute) {
            navigator.bottomRouter.backToScreen(FavoritesTab)
        } else {
            // For the non-direct route, More is selected first and then tabRouter opens the
            // wishlist feature inside it.
            navigator.bottomRouter.backToScreen(MoreTab(true))
            navigator.tabRouter.openTab(MoreScreen, WishlistFeature)
        }
    }

    private fun navigateToHome(navigator: DelayedDeeplinkNavigator) {
        navigator.bottomRouter.backToScreen(FeedTab)
    }
}
