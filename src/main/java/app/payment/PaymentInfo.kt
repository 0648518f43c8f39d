/*
 * Holds a payment amount and two title and text pairs, all as strings.
 */
package app.payment

data class PaymentInfo(
    val amount: String,
    val title: String,
    val text: String,
    val titleOpen: String,
    val textOpen: String
)
