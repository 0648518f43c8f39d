/*
 * Consumes ShowPage events on the root router and returns false for any other event.
 */
package onboarding

import app.auth.WelcomeFeatureEntry
import navigation.NavEvent
import navigation.NavRouter
import navigation.NavWell

class RootEventHandler(
    private val rootRouter: NavRouter
) : NavWell() {

    override fun handle(event: NavEvent): Boolean {
        return when (event) {
            is ChipContainerResolver.ShowPage -> {
                // Exit happens regardless of visibility; only a visible page also navigates to the
                // welcome entry.
                rootRouter.exit()
                if (event.visible) {
                    rootRouter.navigateTo(WelcomeFeatureEntry)
                }
                true
            }
            else -> false
        }
    }

}
