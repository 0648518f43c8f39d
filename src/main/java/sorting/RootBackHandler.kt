/*
 * Handles navigation events for the sorting screen: a close routing sends the root router back and
 * reports the event as handled, while any other event returns false.
 */
package sorting

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class RootBackHandler(private val rootRouter: NavRouter) : Navigator() {
    override fun handle(event: NavEvent): Boolean {
        return when (event) {
            is SortingRouting -> when (event){
                is SortingRouting.CloseRouting -> {
                    rootRouter.back()
                    true
                }
            }
            else -> false
        }
    }
}
