/*
 * A Navigator that turns NavigationAction events into calls on the tab router.
 */
package app.event2

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import persondetails.PersonDetailsScreen

internal class TabEventHandler(
    private val tabRouter: NavRouter
) : Navigator() {

    /**
     * Any NavigationAction returns true, even one matching neither branch. Every other event
     * returns false and is left unhandled.
     */
    override fun handleEvent(event: NavEvent): Boolean {
        if (event is NavigationAction) {
            when (event) {
                is NavigationAction.NavigateToIdAction -> tabRouter.navigateTo(PersonDetailsScreen((event).targetId))
                // Matched by equality against the single INSTANCE value.
                NavigationAction.NavigateBackAction.INSTANCE -> tabRouter.navigateBack()
            }
            return true
        }
        return false
    }
}
