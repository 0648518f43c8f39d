/*
 * Reports a tap on the Download button on a DLC's screen under the DownloadDlc prefix, carrying
 * the DLC's id and name.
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

class DownloadDlcEvent(dlcId: String, dlcName: String) : ParamsProvider {
    override val prefix: String = TrackingEvent.DownloadDlc.code

    /**
     * This differs from AgreeListeningDlcEvent only in its label, Download, and buttonLocation
     * Screen. dlcId again fills both the excursion route and productId, and the name is sent
     * untransliterated.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.ExcursionRoute(dlcId),
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.KartochkaDlc,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel.Download,
        buttonLocation = ButtonLocation.Screen,

        eventContent = null,
        eventContext = null,
        productName = ProductNameParam(dlcName),
        productId = ProductIdParam(dlcId),

        filterName = null,)
}
