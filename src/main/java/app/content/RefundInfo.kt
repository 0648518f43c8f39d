package app.content

/** The refund terms of an order: amounts, who refunds and the payee. */
interface RefundInfo {
    val refundConditionId: String
    val refundPoint: RefundPoint
    val refundAmount: Double
    val refundTotalAmount: Double
    val cashbackAmount: Double
    val serviceFee: Double
    val serviceFeePercent: Double
    val payee: Payee?

    // The point and the condition under the names the refund screen reads.
    val type: RefundPoint get() = refundPoint
    val id: String get() = refundConditionId

    enum class RefundPoint { MineZo, Organizer, Support, None, Unknown }

    interface Payee {
        val title: String
        val address: String
        val inn: String
        val emails: List<String>
        val phones: List<String>
    }
}
