/*
 * Builds the analytics parameters for a tap on the gallery screen. It uses the same category,
 * action and label as the simple counter event, but with a nullable Long product id.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class NamedEvent(eventName: String, productId: Long?) : ParamsProvider {

    private val eventId: String = TrackingEvent.CommonEvent.code

    /**
     * eventName is used as given, without transliterate(), and the parameters are fixed at
     * construction.
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.GalleryRoute,
        eventCategory = EventCategoryParam.ProductCard,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.Previous,
        productName = ProductNameParam(eventName),
        productId = ProductIdParam(productId.toString())
    )

    override val prefix: String
        get() = eventId

    override val params: EventParams
        get() = event
}
