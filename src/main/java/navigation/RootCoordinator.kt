/*
 * Handles the app-level NavAction events, driving the root router for dialogs and root screens and
 * the bottom router for tab selection.
 */
package navigation

import androidx.fragment.app.FragmentManager
import app.auth.WelcomeFeatureEntry
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.update.GooglePlayUpdateScreen
import navigation.DialogScreen.Companion.DIALOG_TAG
import onboarding.OnboardingSpec
import poll.PollScreen

class RootCoordinator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val fragmentManager: FragmentManager,
) : Navigator() {

    override fun process(event: NavEvent): Boolean {
        // Returning false lets CoordinatorList offer other events to the next coordinator; every
        // NavAction returns true.
        if (event !is NavAction) return false

        when (event) {
            is NavAction.ShowOnboarding -> rootRouter.openDialogScreen(OnboardingSpec(true))
            is NavAction.ShowUpdate -> {
                // The update dialog opens only when no dialog occupies DIALOG_TAG.
                fragmentManager.findFragmentByTag(DIALOG_TAG) ?: rootRouter.openDialogScreen(GooglePlayUpdateScreen(event.uri))
            }
            NavAction.ToWelcome -> rootRouter.newRootScreen(WelcomeFeatureEntry)
            NavAction.Exit -> rootRouter.exit()
            // The root is replaced with the bottom bar first, then the bottom router selects
            // FeedTab.
            NavAction.ToMain -> {
                rootRouter.newRootScreen(BottomNavTab)
                bottomRouter.backToScreen(FeedTab)
            }

            is NavAction.ShowPoll -> rootRouter.openDialogScreen(PollScreen(event.url))
        }

        return true
    }
}
