/*
 * Reports a review-close tap whose content is the fixed "vernutsya_k_ocenke". The caller supplies
 * only the screen route.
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

class ReturnToRatingEvent(screenName: ScreenRoute) : ParamsProvider {
    /**
     * Same category, action and label as RatingScreenEvent, so changing this content string
     * changes how reports separate them.
     */
    override val params = EventParams(
        screenRoute = screenName,
        eventCategory = EventCategoryParam.EventReview,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.ReviewClose,
        actionGroup = ActionGroup.Interactions,
        eventContent = EventContentParam("vernutsya_k_ocenke")
    )
}
