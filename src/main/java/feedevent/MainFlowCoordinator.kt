/*
 * Maps Destination navigation events onto three routers: the root router for the start screen and
 * for phone and web intents, the bottom router for switching tabs, and the tab router for moves
 * within the current tab. Any other event returns false and is left for another handler, while
 * handled ones return true.
 */
package feedevent

import app.bottomnav.MyOrdersTab
import feed2.FeedTab
import feedsearch2.FeedSearchScreen
import app.navigation.intent.AppUriIntent
import app.navigation.intent.DialIntent
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import app.di7.SupportFeature

class MainFlowCoordinator(
    private val showsRootScreen: Boolean,
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val finishesOnBack: Boolean,
) : Navigator() {

    override fun handleEvent(event: NavEvent): Boolean {
        if (event !is Destination) return false

        when (event) {
            Destination.Start -> {
                // finishesOnBack takes precedence over showsRootScreen, so with both set only the
                // root router exits.
                when {
                    finishesOnBack -> {
                        rootRouter.exit()
                    }

                    showsRootScreen -> {
                        rootRouter.forward(FeedSearchScreen())
                        tabRouter.exit()
                    }

                    else -> {
                        tabRouter.exit()
                    }
                }
            }

            is Destination.Phone -> rootRouter.navigateTo(DialIntent(event.phoneNumber))
            is Destination.Web -> rootRouter.navigateTo(AppUriIntent(event.url))
            Destination.Close -> tabRouter.returnTo(FeedTab)
            Destination.Back -> tabRouter.navigateTo(SupportFeature)
            Destination.MyOrders -> {
                // The tab router's returnTo(null) runs both before and after the bottom router
                // switches to MyOrdersTab.
                tabRouter.returnTo(null)
                bottomRouter.backToScreen(MyOrdersTab)
                tabRouter.returnTo(null)
            }
        }

        return true
    }
}
