/*
 * Handles navigation for the content rating screen: a ReviewSent event makes the root router go
 * back and counts as handled, while any other event returns false.
 */
package contentrating

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class ContentRatingRouting(private val rootRouter: NavRouter) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        return when (event) {
            is ContentRating2Render -> {
                when (event) {
                    ContentRating2Render.ReviewSent -> {
                        rootRouter.goBack()
                        true
                    }
                }
            }
            else -> false
        }
    }
}
