/*
 * Reports a card tap on an event on the Afisha route under the CommonEvent prefix. It carries the
 * event's id, its transliterated name, a caller-given content tag and an optional screen name.
 */
package app.events2

import analytics.CyrillicTransliterator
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
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class NamedContentEvent(
    eventName: String,
    eventContent: String,
    eventId: Long,
    screenEvent: String?,
) : ParamsProvider {

    override val prefix: String = TrackingEvent.CommonEvent.code

    /**
     * eventContext is screenEvent when that is non-null, else the id as a decimal string, so null
     * with id 7 gives "7". The name is transliterated twice: once for productName and once inside
     * eventContent. eventContent joins the content tag and that name with a pipe.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.AfishaRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Afisha,
        eventAction = EventAction.CardTap,
        eventLabel = EventLabel.Event,
        eventContext = EventContextParam(screenEvent ?: eventId.toString()),
        productName = ProductNameParam(CyrillicTransliterator.transliterate(eventName)),
        productId = ProductIdParam(eventId.toString()),
        eventContent = EventContentParam("$eventContent|${
            CyrillicTransliterator.transliterate(eventName)
        }"),

        filterName = null,
    )
}
