/*
 * Maps a PaymentState to an OrderStatus: only Error, Refunded and RefundPending give a status, and
 * the other five states give null.
 */
package app.content

import tickets.OrderStatus

fun PaymentState.toStatus(): OrderStatus? = when (this) {
    PaymentState.Avoid -> null
    PaymentState.Canceled -> null
    PaymentState.Error -> OrderStatus.Error
    PaymentState.Paid -> null
    PaymentState.Authorized -> null
    PaymentState.Refunded -> OrderStatus.Completed
    PaymentState.RefundPending -> OrderStatus.Pending
    PaymentState.Unknown -> null
}
