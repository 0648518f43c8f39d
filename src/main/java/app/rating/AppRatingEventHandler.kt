/*
 * On ButtonType.AppRatingSent steps the root router back and returns true; any other event returns
 * false, leaving it unhandled.
 */
package app.rating

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class AppRatingEventHandler(
    private val rootRouter: NavRouter,
) : Navigator() {

    override fun handleEvent(event: NavEvent): Boolean = when (event) {
        ButtonType.AppRatingSent -> {
            rootRouter.back()
            true
        }

        else -> false
    }
}
