/*
 * Reports the listen button tap on a DLC card screen. The DLC id builds the excursion route and is
 * also sent as the product id.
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

/**
 * dlcName goes into productName as given, without the transliterate step that ReviewEvent and
 * ContentRatingEvent apply to names.
 */
public class ListenDlcEvent(dlcId: String, dlcName: String): ParamsProvider {
    override val prefix = TrackingEvent.ListenDlc.code

    /**
     * The same dlcId feeds both ScreenRoute.ExcursionRoute and ProductIdParam, so the two always
     * match.
     */
    override val params = EventParams(
        screenRoute = ScreenRoute.ExcursionRoute(dlcId),
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.KartochkaDlc,
        buttonLocation = ButtonLocation.Screen,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel.Proslushat,
        productId = ProductIdParam(dlcId),
        productName = ProductNameParam(dlcName)
    )

}
