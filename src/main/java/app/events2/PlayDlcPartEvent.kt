/*
 * Builds a popup element-tap event labelled LegacyPlay on the DLC player screen, sent under the
 * PlayDlcPart prefix. It records which numbered part was tapped.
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
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class PlayDlcPartEvent(
  dlcId: String,
  dlcName: String,
  partNumber: Int
) : ParamsProvider {

  override val prefix: String = TrackingEvent.PlayDlcPart.code

  /**
   * partNumber becomes the eventContent text, so part 3 is sent as "3". There is no range check,
   * so 0 or negative numbers pass through unchanged. dlcName is transliterated but dlcId is not.
   */
  override val params = EventParams(
    screenRoute = ScreenRoute.PlayerDlcRoute,
    eventCategory = EventCategoryParam.PleerDlc,
    eventAction = EventAction.ElementTap,
    eventLabel = EventLabel.LegacyPlay,
    actionGroup = ActionGroup.Interactions,
    buttonLocation = ButtonLocation.Popup,
    eventContent = EventContentParam(partNumber.toString()),
    productId = ProductIdParam(dlcId),
    productName = ProductNameParam(dlcName.transliterate())
  )
}
