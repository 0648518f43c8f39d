/*
 * Turns NavTarget events into calls on three routers: a root router for links and URIs, a bottom
 * router for tabs, and a tab router for in-tab screens. It returns false for any other NavEvent,
 * leaving that event unhandled here.
 */
package customerevent

import app.bottomnav.FeedTab
import app.navigation.intent.AppUriIntent
import app.navigation.intent.SharedEventLink
import app.navigation.intent.UriDeepLink
import eventdetail.EventDetailKey
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

internal class MainNavigationHandler(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter
) : Navigator() {

    override fun handle(event: NavEvent): Boolean {
        if (event !is NavTarget) return false
        when (event) {
            NavTarget.StartTarget -> tabRouter.back()
            is NavTarget.PhotoZoneTarget -> rootRouter.route(SharedEventLink(event.photoZoneUrl, event.outSharedEventId, event.sharedEvent))
            is NavTarget.EventTarget -> {
                // The bottom stack returns to FeedTab before the detail screen is pushed on the
                // tab router. toLong throws NumberFormatException for a non-numeric id.
                bottomRouter.backToScreen(FeedTab)
                tabRouter.navigate(EventDetailKey(event.eventId.toLong(), null))
            }
            is NavTarget.UriTarget -> rootRouter.route(UriDeepLink(event.bartelloFullUri))
            is NavTarget.YandexMapsTarget -> rootRouter.routeUri(AppUriIntent(event.yandexMapsUrl))
            is NavTarget.WebTarget -> rootRouter.routeUri(AppUriIntent(event.url))
        }
        // Every NavTarget branch counts as handled.
        return true
    }
}
