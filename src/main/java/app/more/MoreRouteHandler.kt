/*
 * Turns more-screen navigation commands into router calls. Screens shown inside the current tab go
 * through the tab router. Dialogs, the welcome flow and external URLs go through the root router.
 * Handled commands return true, and any other NavEvent type returns false.
 */
package app.more

import about.AboutScreen
import app.auth.WelcomeFeatureEntry
import app.di7.SupportFeature
import app.navigation.intent.AppUriIntent
import navigation.NavEvent
import navigation.Navigator
import navigation.Router
import onboarding.OnboardingSpec
import profile.ProfileTab
import services.EventsTab
import wishlist.WishlistFeature

class MoreRouteHandler(
    private val rootRouter: Router,
    private val tabRouter: Router
) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        when (event) {
            is PremiumNavigationCommand -> when (event) {
                PremiumNavigationCommand.ShowAbout -> tabRouter.navigate(AboutScreen)
                // Possibilities open as a dialog on the root router rather than being pushed
                // inside the tab.
                PremiumNavigationCommand.ShowPossibilities -> rootRouter.openDialogScreen(OnboardingSpec())
                PremiumNavigationCommand.ShowHelpPage -> tabRouter.navigate(SupportFeature)
                PremiumNavigationCommand.ShowProfile -> tabRouter.navigate(ProfileTab)
                // The welcome entry goes on the root router, replacing nothing within the tab
                // stack itself.
                PremiumNavigationCommand.ShowWelcome -> rootRouter.navigate(WelcomeFeatureEntry)
                is PremiumNavigationCommand.OpenUrl -> rootRouter.navigate(AppUriIntent(event.url))
                PremiumNavigationCommand.ShowWishlist -> tabRouter.navigate(WishlistFeature)
                PremiumNavigationCommand.ShowServices -> tabRouter.navigate(EventsTab)
            }
            else -> return false
        }
        return true
    }
}
