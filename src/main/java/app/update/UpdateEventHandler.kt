/*
 * Routes update events to the root router: the store event opens its URI, and dismiss navigates
 * back.
 */
package app.update

import app.navigation.intent.AppUriIntent
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class UpdateEventHandler(
    private val rootRouter: NavRouter
) : Navigator() {

    override fun handleEvent(event: NavEvent): Boolean {
        // Returning false leaves any non-update event for other navigators to handle.
        if (event !is UpdateEvent) return false
        when (event) {
            is UpdateEvent.NavigateToStore -> rootRouter.openUri(AppUriIntent(event.googlePlayUri))
            UpdateEvent.Dismiss -> rootRouter.back()
        }
        return true
    }
}
