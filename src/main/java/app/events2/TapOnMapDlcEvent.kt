/*
 * Builds the element-tap event labelled Map2 on the DLC player screen, sent under the TapOnMap
 * prefix at ButtonLocation.Screen rather than a popup.
 */
package app.events2

import analytics.transliterate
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

class TapOnMapDlcEvent(
  dlcId: String,
  dlcName: String,
) : ParamsProvider {

  override val prefix: String = TrackingEvent.TapOnMap.code

  /**
   * Carries only the DLC id and the transliterated name; unlike PlayDlcPartEvent, it sets no
   * eventContent.
   */
  override val params = EventParams(
    screenRoute = ScreenRoute.PlayerDlcRoute,
    eventCategory = EventCategoryParam.PleerDlc,
    eventAction = EventAction.ElementTap,
    eventLabel = EventLabel.Map2,
    actionGroup = ActionGroup.Interactions,
    buttonLocation = ButtonLocation.Screen,
    productId = ProductIdParam(dlcId),
    productName = ProductNameParam(dlcName.transliterate())
  )
}
