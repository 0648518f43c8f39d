/*
 * Describes one tracked button tap for a DLC. The prefix comes from
 * TrackingEvent.AgreeListeningDlc, and the params are built once, at construction, from the given
 * id and name. Every other field is fixed.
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

class AgreeListeningDlcEvent(dlcId: String, dlcName: String) : ParamsProvider {
    override val prefix: String = TrackingEvent.AgreeListeningDlc.code

    /**
     * dlcId fills both the excursion route and productId, so the two always match. The name is
     * sent untransliterated. buttonLocation is Popup, as in LaterDlcEvent.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.ExcursionRoute(dlcId),
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.KartochkaDlc,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel.DaHochu,
        buttonLocation = ButtonLocation.Popup,

        eventContent = null,
        eventContext = null,
        productName = ProductNameParam(dlcName),
        productId = ProductIdParam(dlcId),

        filterName = null,)
}
