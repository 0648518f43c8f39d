/*
 * Handles only NavigationEvent and reports other events as unhandled; Close moves the root router
 * back.
 */
package pdf

import navigation.NavRouter
import navigation.NavEvent
import navigation.Navigator

class PdfNavigator(private val rootRouter: NavRouter) : Navigator() {

    override fun handleEvent(event: NavEvent): Boolean {
        if (event !is NavigationEvent) return false
        when (event) {
            NavigationEvent.Close -> rootRouter.back()
        }
        return true
    }
}
