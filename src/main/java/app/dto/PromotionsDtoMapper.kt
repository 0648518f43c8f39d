/*
 * Converts a PromotionsDto into an anonymous EventKind whose three values are copied once, when
 * the object is created.
 */
package app.dto

import app.content.EventKind

internal fun PromotionsDto.toPromotionsView(): EventKind = object : EventKind {
    override val cashbackValue: Int? = this@toPromotionsView.cashbackValue
    override val presalePromotion: String? = this@toPromotionsView.presalePromotion
    override val primaryPromotion: String? = this@toPromotionsView.primaryPromotion
}
