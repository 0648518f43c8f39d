/*
 * Reports a tap on the Nachat button on a DLC's start screen under the StartListeningDlc prefix,
 * counted as a conversion.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class StartListeningDlcEvent(dlcId: String) : ParamsProvider {
    override val prefix: String = TrackingEvent.StartListeningDlc.code

    /**
     * Unlike the other DLC events, this one uses ExcursionStartRoute and the Conversions group. It
     * sends no product id or name, so dlcId reaches the params only through the route.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.ExcursionStartRoute(dlcId),
        actionGroup = ActionGroup.Conversions,
        eventCategory = EventCategoryParam.KartochkaDlc,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel.Nachat,
        buttonLocation = ButtonLocation.Screen,

        eventContent = null,
        eventContext = null,
        productName = null,
        productId = null,

        filterName = null,)
}
