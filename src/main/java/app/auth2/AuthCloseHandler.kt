/*
 * Navigator that pops the root router back when a panel reports Closed; any other event returns
 * false so other navigators can handle it.
 */
package app.auth2

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

/**
 * Соответствует желаемым путям из [NavEvent].
 *
 * __Не хранит состояния__
 */
class AuthCloseHandler(private val rootRouter: NavRouter) : Navigator() {
    public override fun handleEvent(event: NavEvent): Boolean {
        return when (event) {
            is PanelState -> {
                when (event) {
                    PanelState.Closed -> rootRouter.back()
                }
                // Every PanelState counts as handled, even one that triggers no navigation.
                true
            }
            else -> false
        }
    }
}
