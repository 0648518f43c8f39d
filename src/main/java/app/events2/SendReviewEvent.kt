/*
 * Builds the event for a review sent from a popup: the id and name arguments become product
 * fields, and the rating becomes content, under the SendReviewContentRating prefix.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics.transliterate
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute
import app.domain.event.Rating

class SendReviewEvent(
    id: String,
    name: String,
    rating: Rating
) : ParamsProvider {

    /**
     * This property has the same name as a constructor parameter. Inside the event initializer
     * below, name means the parameter, while the prefix getter reads this property.
     */
    private val name = TrackingEvent.SendReviewContentRating.code

    /**
     * The rating is sent as its enum ordinal, so the first Rating constant gives "0" and the third
     * gives "2"; reordering Rating's constants changes the values sent.
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.ProfileServicesRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.ContentRating,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel.SendReview,
        buttonLocation = ButtonLocation.Popup,
        productName = ProductNameParam(
            name.transliterate()
        ),
        productId = ProductIdParam(id),
        eventContent = EventContentParam(rating.ordinal.toString())
    )

    override val prefix: String
        get() = name
    override val params: EventParams
        get() = event
}
