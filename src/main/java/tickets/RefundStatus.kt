package tickets

/** Where an order's refund stands, as its badge shows it. */
enum class RefundStatus {
    Pending,
    Completed,
    Error,
}

/** The same status under the name the payment mapper gives it. */
typealias OrderStatus = RefundStatus
