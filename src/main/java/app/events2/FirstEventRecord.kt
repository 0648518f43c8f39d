/*
 * Builds the analytics parameters for a ButtonTap with the MinPrice label on the announcement
 * screen. It carries dateTimeFirstEvent as content and is prefixed with
 * TrackingEvent.CommonEvent.code.
 */
package app.events2

import analytics.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventAction
import analytics2.EventLabel
import analytics2.EventValueParam
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class FirstEventRecord(
    productName: String?,
    productId: Long?,
    dateTimeFirstEvent: String,
    value: Int
) : ParamsProvider {

    private val eventId: String = TrackingEvent.CommonEvent.code

    /**
     * Here productName is transliterated inside let, so a null name still leaves the field null.
     * value is sent as decimal text, e.g. 120 gives "120", and the set is fixed at construction.
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.AnnouncementRoute,
        eventCategory = EventCategoryParam.ProductCard,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel.MinPrice,
        eventContent = EventContentParam(dateTimeFirstEvent),
        productId = ProductIdParam(productId.toString()),
        eventValue = EventValueParam(value.toString()),
        productName = productName?.let { ProductNameParam(it.transliterate()) }

    )

    override val prefix: String
        get() = eventId

    override val params: EventParams
        get() = event
}
