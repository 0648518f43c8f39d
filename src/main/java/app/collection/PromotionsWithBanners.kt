/*
 * Data classes describe the promotions and cashback banners attached to an item, and every part is
 * optional at the top level.
 */
package app.collection

data class PromotionsWithBanners(
  val cashbackValue: Int?,
  val potentialCashbackAccrual: PotentialCashbackAccrual?,
  val presalePromotion: PresalePromotion?,
  val primaryCashbackAccrual: PrimaryCashbackAccrual?,
  val primaryPromotion: PrimaryPromotion?
) {
  data class PotentialCashbackAccrual(
    val description: String,
    val title: String,
    val url: String?,
    val value: Int
  )

  data class PresalePromotion(
    val title: String
  )

  /**
   * It has the same fields as PotentialCashbackAccrual but is a separate type, so values of one
   * never equal the other.
   */
  data class PrimaryCashbackAccrual(
    val description: String,
    val title: String,
    val url: String?,
    val value: Int
  )

  data class PrimaryPromotion(
    val title: String,
    val url: String?
  )
}
