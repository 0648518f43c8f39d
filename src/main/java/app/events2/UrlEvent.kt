/*
 * Reports a confirmed ticket purchase from a product card opened at a URL. It is a conversion
 * event whose route is built from that URL.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventContextParam
import analytics2.EventLabel
import analytics2.EventValueParam
import analytics2.ScreenRoute

class UrlEvent(url: String, discount: String?, eventContext: String, eventContent: String) : ParamsProvider {
    override val prefix = TrackingEvent.CommonEvent.code

    /**
     * discount becomes eventValue and is omitted when null. eventContext and eventContent are
     * passed through unchanged, with no transliteration.
     */
    override val params = EventParams(
        screenRoute = ScreenRoute.UrlRoute(url),
        eventCategory = EventCategoryParam.ProductCard,
        eventAction = EventAction.Confirmed,
        eventLabel = EventLabel.TicketPurchase,
        actionGroup = ActionGroup.Conversions,
        eventValue = discount?.let { EventValueParam(it) },
        eventContext = EventContextParam(eventContext),
        eventContent = EventContentParam(eventContent)
    )
}
