/*
 * Reports an ElementShow of a collection on the Afisha route under the CommonEvent prefix. It is
 * tagged with the event's numeric id and name, and all values are fixed when the object is
 * constructed.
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
import analytics2.ProductIdParam
import analytics2.ScreenRoute

class CommonNamedEvent(
    eventId: Long,
    eventName: String
) : ParamsProvider {

    override val prefix: String = TrackingEvent.CommonEvent.code

    /**
     * The id becomes a decimal string and is sent as both eventContext and productId, so 42 gives
     * "42" in both. eventContent joins the literal kollekciya and the raw, untransliterated name
     * with a pipe.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.AfishaRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Afisha,
        eventAction = EventAction.ElementShow,
        eventLabel = EventLabel.CollectionShow,
        eventContext = EventContextParam(eventId.toString()),
        productName = null,
        productId = ProductIdParam(eventId.toString()),
        eventContent = EventContentParam("kollekciya|$eventName"),

        filterName = null,
    )
}
