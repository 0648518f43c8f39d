/*
 * Reports a tap on the Pozzhe button in a DLC popup under the LaterDlc prefix, carrying the DLC's
 * id and name.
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
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class LaterDlcEvent(dlcId: String, dlcName: String) : ParamsProvider {
    override val prefix: String = TrackingEvent.LaterDlc.code

    /**
     * These params match AgreeListeningDlcEvent field for field except the label, Pozzhe instead
     * of DaHochu. The two popup buttons are therefore told apart only by that label and by the
     * prefix.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.ExcursionRoute(dlcId),
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.KartochkaDlc,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel.Pozzhe,
        buttonLocation = ButtonLocation.Popup,

        eventContent = null,
        eventContext = null,
        productName = ProductNameParam(dlcName),
        productId = ProductIdParam(dlcId),

        filterName = null,)
}
