/*
 * Reports a tap on the name element of the review form. The caller supplies only the screen route.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class ScreenEventAlt(screenName: ScreenRoute) : ParamsProvider {
    /**
     * With no content, the YourName label is the only field separating this event from the other
     * EventReview taps.
     */
    override val params = EventParams(
        screenRoute = screenName,
        eventCategory = EventCategoryParam.EventReview,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.YourName,
        actionGroup = ActionGroup.Interactions
    )

}
