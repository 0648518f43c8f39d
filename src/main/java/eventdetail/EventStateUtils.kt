/*
 * True if the event has extra cashback, hasPushkinCard, a banner, or cashback while
 * isRejectCashback is set.
 */
package eventdetail

import app.content.EventDetail

fun EventDetail.hasAnyBenefit(
    isRejectCashback: Boolean
): Boolean {
    return (cashback != null && isRejectCashback) ||
            extraCashback != null ||
            hasPushkinCard ||
            banner != null
}
