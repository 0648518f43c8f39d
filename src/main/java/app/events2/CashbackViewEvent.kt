/*
 * Builds the banner-show analytics event for a cashback promotion, sent under the CommonEvent
 * prefix. The cashback description and title are transliterated into eventContext and
 * eventContent, and cashback.promoLabel() fills promoLabel. It matches CommonCashbackEvent except
 * that its action is BannerShow.
 */
package app.events2

import analytics.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.BannerName
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventContextParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.PromoLabelParam
import analytics2.ScreenRoute
import app.content.Cashback

class CashbackViewEvent(
  eventName: String?,
  eventId: Long?,
  cashback: Cashback
) : ParamsProvider {

  override val prefix: String = TrackingEvent.CommonEvent.code
  /**
   * eventId.toString() runs on a nullable Long, so a null id becomes the text "null" in productId.
   * A null eventName, by contrast, leaves productName null.
   */
  override val params = EventParams(
    screenRoute = ScreenRoute.AnnouncementRoute,
    eventCategory = EventCategoryParam.Banner,
    eventAction = EventAction.BannerShow,
    eventLabel = EventLabel.Banner,
    eventContext = EventContextParam(cashback.description.transliterate()),
    eventContent = EventContentParam(cashback.title.transliterate()),
    productId = ProductIdParam(eventId.toString()),
    productName = eventName?.let { ProductNameParam(it.transliterate()) },
    promoLabel = PromoLabelParam(cashback.promoLabel()),
    bannerName = BannerName.Promoaction
  )
}
