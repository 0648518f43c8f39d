/*
 * Reports a tap on the impression element of the review form. The screen route is the only input.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class ScreenOnlyEvent(screenName: ScreenRoute) : ParamsProvider {
    /**
     * Matches ScreenEventAlt except for the YourImpression label.
     */
    override val params = EventParams(
        screenRoute = screenName,
        eventCategory = EventCategoryParam.EventReview,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.YourImpression,
        actionGroup = ActionGroup.Interactions,
    )

}
