/*
 * Handles NavEvent requests through a tab router. It opens URLs as nested feed screens or
 * navigates back.
 */
package personevents

import feedevent.FeedEventScreen
import navigation.NavRouter
import navigation.NavigationEvent
import navigation.Navigator

class TabEventHandler(
    private val tabRouter: NavRouter
) : Navigator() {

    override fun onEvent(event: NavigationEvent): Boolean {
        // Returns false for any other event type and true for every NavEvent.
        val personsEvent = (event as? NavEvent) ?: return false
        when (personsEvent) {
            is NavEvent.NavigateToUrl -> {
                tabRouter.navigateTo(
                    FeedEventScreen(
                        url = personsEvent.url,
                        isNested = true
                    )
                )
            }
            NavEvent.NavigateBack -> tabRouter.navigateBack()
        }
        return true
    }
}
