/*
 * Holds one order's refund terms as an immutable value implementing RefundInfo, with an optional
 * payee. The nested Payee implements RefundInfo.Payee and carries its title, address, inn, email
 * list and phone list.
 */
package refund

import app.content.RefundInfo

data class OrderRefundTerms(
        val orderId: String,
        override val refundConditionId: String,
        override val refundPoint: RefundInfo.RefundPoint,
        override val refundAmount: Double,
        override val refundTotalAmount: Double,
        override val cashbackAmount: Double,
        override val serviceFee: Double,
        override val serviceFeePercent: Double,
        override val payee: RefundInfo.Payee?
) : RefundInfo {

    data class Payee(
            override val title: String,
            override val address: String,
            override val inn: String,
            override val emails: List<String>,
            override val phones: List<String>
    ) : RefundInfo.Payee
}
