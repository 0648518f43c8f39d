/*
 * Reports a tap on the Play element on a DLC's screen, carrying the DLC's id and name.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class DlcEvent(dlcId: String, dlcName: String) : ParamsProvider {

    /**
     * This class sets only params and does not override prefix. Its action is ElementTap, where
     * DownloadDlcEvent uses ButtonTap. dlcId fills both the route and productId.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.ExcursionRoute(dlcId),
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.KartochkaDlc,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.Play,
        buttonLocation = ButtonLocation.Screen,

        eventContent = null,
        eventContext = null,
        productName = ProductNameParam(dlcName),
        productId = ProductIdParam(dlcId),

        filterName = null,)
}
