/*
 * Handles review screen events on a tab router and returns false for any other event to show that
 * it did not take it.
 */
package eventreview

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class EventReviewTabHandler(private val tabRouter: NavRouter) : Navigator() {
    override fun handle(event: NavEvent): Boolean {
        if (event !is EventReviewScreenEvent) return false

        when(event) {
            EventReviewScreenEvent.Close -> tabRouter.back()
        }

        return true
    }
}
