package dto

/**
 * The refund fragment's order argument: the order screen's parcelable [order.ui.Order], which its
 * copy constructor makes from any order.
 */
typealias OrderDto = order.ui.Order
