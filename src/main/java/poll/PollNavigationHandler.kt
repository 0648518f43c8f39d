/*
 * Handles navigation events for the poll screen. A PollNavigationEvent.Close makes the router exit
 * and returns true. Any other event returns false, so this handler does not handle it.
 */
package poll

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

internal class PollNavigationHandler(
    rootRouter: NavRouter,
) : Navigator() {

    private val router: NavRouter = rootRouter

    override fun handleEvent(event: NavEvent): Boolean =
        when (event) {
            is PollNavigationEvent -> {
                when (event) {
                    PollNavigationEvent.Close -> router.exit()
                }
                true
            }

            else -> false
        }
}
