/*
 * Records that the review popup was shown for an event. The transliterated event title is sent as
 * the product name, together with an optional product id.
 */
package app.events2

import analytics.CyrillicTransliterator.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

/**
 * The value named discount is used only as the product id, never as a discount field.
 */
class ReviewTitleEvent(screenName: ScreenRoute, discount: String?, eventTitle: String) : ParamsProvider {

    /**
     * PopupShow with NonInteractions marks a display. A null discount leaves productId null.
     */
    override val params =
        EventParams(
            screenRoute = screenName,
            eventCategory = EventCategoryParam.EventReview,
            eventAction = EventAction.PopupShow,
            eventLabel = EventLabel.ReviewShowed,
            actionGroup = ActionGroup.NonInteractions,
            productName = ProductNameParam(eventTitle.transliterate()),
            productId = discount?.let { ProductIdParam(it) }
        )
}
