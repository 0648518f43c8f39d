/*
 * Navigator that opens the account-selection dialog on the root router, passing the event's id to
 * the screen; every other event returns false.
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
class LoginResultHandler(private val rootRouter: NavRouter) : Navigator() {
    public override fun handleEvent(event: NavEvent): Boolean {
        return when (event) {
            is SelectAccountModule -> {
                when (event) {
                    is SelectAccountModule.SelectAccountModuleImpl -> {
                        rootRouter.openDialogScreen(SelectAccountScreen(event.eventId))
                    }
                }
                // Any SelectAccountModule counts as handled, even a subtype other than
                // SelectAccountModuleImpl that opens nothing.
                true
            }
            else -> false
        }
    }
}
