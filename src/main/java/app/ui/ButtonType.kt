package app.ui

import ru.dortavo.mtsliveapp.R

/** The empty-state art under the name the orders tab reads. */
object ButtonType {
    val emptyStateIcon: Int = R.drawable.orders_empty_state
}
