package app.content

/** The payment state of an order. */
enum class PaymentState {
    Avoid, Canceled, Error, Paid, Authorized, Refunded, RefundPending, Unknown
}
