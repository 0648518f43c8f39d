/*
 * Reports a month pick on the Afisha route, with the same category, action and label as
 * DateRangeEvent.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class MonthEvent(month: String) : ParamsProvider {


    override val prefix: String = TrackingEvent.CommonEvent.code

    /**
     * The month string is sent as eventContent exactly as passed, with no formatting or
     * transliteration. DateRangeEvent, by contrast, builds its text from dates.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.AfishaRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Filter2,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.Date2,
        eventContext = null,
        productName = null,
        productId = null,
        eventContent = EventContentParam(month),

        filterName = null,
    )
}
