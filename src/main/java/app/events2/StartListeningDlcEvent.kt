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

/**
 * Records the Start tap on the DLC start screen. It is the only DLC event in the Conversions
 * group.
 */
class StartListeningDlcEvent(dlcId: String) : ParamsProvider {
    override val prefix: String = TrackingEvent.StartListeningDlc.code

    /**
     * No product name or id is sent. Only the route carries dlcId.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.ExcursionStartRoute(dlcId),
        actionGroup = ActionGroup.Conversions,
        categoryParam = EventCategoryParam.KartochkaDlc,
        actionParam = EventAction.ButtonTap,
        labelParam = EventLabel.Nachat,
        buttonLocationParam = ButtonLocation.Screen,

        contentParam = null,
        contextParam = null,
        productNameParam = null,
        productIdParam = null,

        filterNameParam = null,
        checkFilterNameParam = null,
        sortTypeParam = null,
        purchaseAmountParam = null,
        purchaseCurrencyParam = null,
        userIdParam = null
    )
}
