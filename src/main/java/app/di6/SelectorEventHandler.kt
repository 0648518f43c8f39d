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
        // RouteContract is a plain (Java) interface, so other subtypes are reported as not handled.
        return when (event) {
            is RouteContract.EmptyRouteObject -> {
                rootRouter.exit()
                true
            }
            else -> false
        }
    }
}
