/*
 * Reports the review-later button tap in a popup, with only the screen route supplied by the
 * caller.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class ReviewLaterEvent(screenName: ScreenRoute): ParamsProvider {
    /**
     * There is no eventContent here. The ReviewLater label alone identifies the choice within the
     * EventReview category.
     */
    override val params = EventParams(
        screenRoute = screenName,
        eventCategory = EventCategoryParam.EventReview,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel.ReviewLater,
        actionGroup = ActionGroup.Interactions,
        buttonLocation = ButtonLocation.Popup
    )
}
