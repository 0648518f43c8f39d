/*
 * Bundles an optional cashback amount and two optional promotion labels into an immutable
 * EventKind, the type EventGqlModel carries in promotions.
 */
package app.event

import app.content.EventKind

class PromotionsGqlModel(
    override val cashbackValue: Int?,
    override val presalePromotion: String?,
    override val primaryPromotion: String?
) : EventKind {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionsGqlModel) return false

        if (cashbackValue != other.cashbackValue) return false
        if (presalePromotion != other.presalePromotion) return false
        if (primaryPromotion != other.primaryPromotion) return false

        return true
    }

    override fun hashCode(): Int {
        // Every property may be null. With all three absent the hash is 0, and with only
        // cashbackValue 5 set it is 5 * 31 * 31 = 4805.
        var result = cashbackValue?.hashCode() ?: 0
        result = 31 * result + (presalePromotion?.hashCode() ?: 0)
        result = 31 * result + (primaryPromotion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PromotionsGqlModel(cashbackValue=$cashbackValue, presalePromotion=$presalePromotion, " +
            "primaryPromotion=$primaryPromotion)"
    }

}
