/*
 * Routes the two welcome navigation events in the same way. Each resets the root router to the
 * bottom navigation and returns the bottom router to the feed tab.
 */
package app.auth

import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class WelcomeNavigator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
) : Navigator() {

    /**
     * Returns true only for Authenticated and AuthenticationSkipped. Any other event returns false
     * without touching either router.
     */
    override fun handleEvent(event: NavEvent): Boolean {
        when (event) {
            WelcomeNavEvent.Authenticated -> {
                rootRouter.openRoot(BottomNavTab)
                bottomRouter.backToScreen(FeedTab)
            }

            WelcomeNavEvent.AuthenticationSkipped -> {
                rootRouter.openRoot(BottomNavTab)
                bottomRouter.backToScreen(FeedTab)
            }

            else -> return false
        }
        return true
    }
}
