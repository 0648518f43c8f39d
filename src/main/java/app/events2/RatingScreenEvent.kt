/*
 * Reports a review-close tap whose content is the fixed string "ocenka". Only the screen route
 * varies.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class RatingScreenEvent(screenName: ScreenRoute) : ParamsProvider {
    /**
     * It shares the ReviewClose label with ReturnToRatingEvent, so the content string is the only
     * thing telling the two apart.
     */
    override val params = EventParams(
        screenRoute = screenName,
        eventCategory = EventCategoryParam.EventReview,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.ReviewClose,
        actionGroup = ActionGroup.Interactions,
        eventContent = EventContentParam("ocenka")
    )
}
