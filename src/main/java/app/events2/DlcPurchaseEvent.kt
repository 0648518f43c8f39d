/*
 * Packages one DLC card tap as an analytics event: the constructor's id and name fill the product
 * fields, all other fields are fixed, and prefix and params return values built once per instance.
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

class DlcPurchaseEvent(
    dlcId: String, dlcName: String
) : ParamsProvider {

    private val name = TrackingEvent.Dlc.code

    /**
     * Name and id are stored exactly as passed, with no transliterate step, unlike the names in
     * SendReviewEvent and EventKinds.SearchEvent.
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.OnlineRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.OnlineTour,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.DlcCard,
        buttonLocation = ButtonLocation.Screen,
        productName = ProductNameParam(dlcName),
        productId = ProductIdParam(dlcId)
    )

    override val prefix: String
        get() = name
    override val params: EventParams
        get() = event
}
