/*
 * Translates Route2 events into router calls. The home route goes back on the root or tab router,
 * as the flag picks. URL and phone routes navigate on the root router.
 */
package app.di2

import app.navigation.intent.AppUriIntent
import app.navigation.intent.DialIntent
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class RouterEventHandler(
    private val useRootRouter: Boolean,
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter
) : Navigator() {

    override fun handle(event: NavEvent): Boolean {
        // Events that are not Route2 return false, meaning unhandled; each Route2 case returns
        // true.
        if (event !is Route2) return false
        when (event) {
            Route2.HomeRoute -> {
                if (useRootRouter) rootRouter.goBack()
                else tabRouter.goBack()
            }

            is Route2.UrlRoute -> rootRouter.navigate(AppUriIntent(event.url))

            is Route2.PhoneRoute -> rootRouter.navigate(DialIntent(event.phoneNumber))
        }
        return true
    }
}
