/*
 * Holds a nullable cashback value, presale and primary promotion texts, and two optional Cashback
 * accruals; of these, only presalePromotion overrides Poster.
 */
package app.model2

import app.content.Cashback
import app.content.Poster

data class PromotionsWithBannersGqlModel(
    val cashbackValue: Int?,
    override val presalePromotion: String?,
    val primaryPromotion: String?,
    val potentialCashbackAccrual: Cashback?,
    val primaryCashbackAccrual: Cashback?,
) : Poster
