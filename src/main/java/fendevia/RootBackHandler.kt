package fendevia

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

/**
 * Handles only CloseRouting, by going back on the root router and returning true; every other
 * event returns false.
 */
class RootBackHandler(private val rootRouter: NavRouter) : Navigator() {
    override fun handle(event: NavEvent): Boolean {
        return when (event) {
            is FendeViaRouting -> when (event){
                is FendeViaRouting.CloseRouting -> {
                    rootRouter.back()
                    true
                }
            }
            else -> false
        }
    }
}
