/*
 * Builds the analytics parameters for a tap with the EventLike label in the Wishlist category, on
 * whatever screen route the caller passes.
 */
package app.events2

import analytics.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContextParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class ScreenEvent2(
    eventName: String,
    productId: Long,
    screenName: ScreenRoute,
    context: String?,
    fallbackContext: String?,
    contentPrefix: String?
) : ParamsProvider {

    private val eventId: String = TrackingEvent.CommonEvent.code

    /**
     * The content is the transliterated name, optionally preceded by contentPrefix and a bar. For
     * example, prefix "top" and a name that transliterates to "x" give "top|x", while a null
     * prefix gives just "x". The context falls back to fallbackContext and is null only when both
     * are null.
     */
    private val event = EventParams(
        screenRoute = screenName,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Wishlist,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.EventLike,
        eventContent = EventContentParam(
            contentPrefix?.let {
                "$contentPrefix|" + eventName.transliterate()
            } ?: eventName.transliterate()
        ),
        productName = ProductNameParam(eventName.transliterate()),
        productId = ProductIdParam(productId.toString()),
        eventContext = (context ?: fallbackContext)?.let { EventContextParam(it) }
    )

    override val prefix: String
        get() = eventId

    override val params: EventParams
        get() = event
}
