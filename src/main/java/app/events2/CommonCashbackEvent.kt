/*
 * Builds the banner-tap counterpart of CashbackViewEvent, with action BannerTap. Route, category,
 * label, banner name, prefix and the fields drawn from the cashback are all the same. The params
 * are computed once, when the object is created.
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

class CommonCashbackEvent(
  eventName: String?,
  eventId: Long?,
  cashback: Cashback
) : ParamsProvider {

  override val prefix: String = TrackingEvent.CommonEvent.code

  /**
   * A null eventId is still turned into a string, so (null, null, cashback) yields productId
   * "null" and a null productName.
   */
  override val params = EventParams(
    screenRoute = ScreenRoute.AnnouncementRoute,
    eventCategory = EventCategoryParam.Banner,
    eventAction = EventAction.BannerTap,
    eventLabel = EventLabel.Banner,
    productId = ProductIdParam(eventId.toString()),
    eventContext = EventContextParam(cashback.description.transliterate()),
    eventContent = EventContentParam(cashback.title.transliterate()),
    productName = eventName?.let { ProductNameParam(it.transliterate()) },
    promoLabel = PromoLabelParam(cashback.promoLabel()),
    bannerName = BannerName.Promoaction
  )
}
