/*
 * Gathers the drawable resource ids that the order screen shows as plain Int values, each read
 * straight from the generated R class.
 */
package order.ui

import ru.dortavo.mtsliveapp.R

/** The order screen's icons: the drawables its title, venue and tickets blocks show. */
object IconDefaults {
    val copyIcon: Int = R.drawable.ic_order_copy
    /**
     * Another name for copyIcon, read through a getter, so both always give the same drawable.
     */
    val copy: Int get() = copyIcon
    val arrowRight: Int = R.drawable.ic_order_arrow_right
    val mapPin: Int = R.drawable.ic_order_map_pin
    val parking: Int = R.drawable.ic_order_parking
    val food: Int = R.drawable.ic_order_food
    val allTickets: Int = R.drawable.ic_order_all_tickets
    val imagePlaceholder: Int = R.drawable.venue_placeholder
    val refundPending: Int = R.drawable.ic_order_refund_pending
    val refundCompleted: Int = R.drawable.ic_order_refund_completed
    val refundError: Int = R.drawable.ic_order_refund_error
}
