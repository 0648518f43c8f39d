package app.ui

import ru.dortavo.mtsliveapp.R

/** The empty-state art under the name the orders tab reads. */
object ButtonType {
    val emptyStateIcon: Int = R.drawable.orders_empty_state

    // The service providers' row icons (ui.provider.ProviderDelegates): a tappable row and a plain one.
    val bartello: Int = R.drawable.provider_bartello
    val bartelloPlain: Int = R.drawable.provider_bartello_plain
    val photoZone: Int = R.drawable.provider_photo_zone
    val photoZonePlain: Int = R.drawable.provider_photo_zone_plain
    val whereToEat: Int = R.drawable.provider_where_to_eat
    val trailingIcon: Int = R.drawable.ic_order_arrow_right
}
