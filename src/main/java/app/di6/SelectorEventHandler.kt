package app.di6

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class SelectorEventHandler(
    private val rootRouter: NavRouter
) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        // Other events are reported as not handled.
        if (event !is RouteContract) return false
        // With no else branch, a new RouteContract subtype fails to compile until it is handled
        // here.
        return when (event) {
            is RouteContract.EmptyRouteObject -> {
                rootRouter.exit()
                true
            }
        }
    }
}
