/*
 * Handles navigation events for the filter flow: a ButtonType.Back pops the root router and
 * reports the event handled.
 */
package collectionfilter

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class FilterRouterEventHandler(
    private val rootRouter: NavRouter,
) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        // Any other event returns false, leaving it unhandled here.
        if (event !is ButtonType) {
            return false
        }
        return when (event) {
            is ButtonType.Back -> {
                rootRouter.back()
                true
            }
        }
    }
}
