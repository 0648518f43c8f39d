/*
 * Records that the content-rating popup was shown on the profile services route for one product.
 * It is a non-interaction display event keyed by product id and name.
 */
package app.events2

import analytics.CyrillicTransliterator.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

/**
 * id is stored unchanged as productId, while name is transliterated before becoming productName.
 */
class ContentRatingEvent(id: String, name: String): ParamsProvider {
    override val prefix = TrackingEvent.ContentRating.code

    /**
     * ElementShow together with NonInteractions marks this as a display, not a user tap. It also
     * uses its own ContentRating prefix.
     */
    override val params = EventParams(
        screenRoute = ScreenRoute.ProfileServicesRoute,
        actionGroup = ActionGroup.NonInteractions,
        eventCategory = EventCategoryParam.ContentRating,
        eventLabel = EventLabel.ContentRatingShowed,
        eventAction = EventAction.ElementShow,
        buttonLocation = ButtonLocation.Popup,
        productName = ProductNameParam(name.transliterate()),
        productId = ProductIdParam(id)
    )

}
