package app.ui

import ru.dortavo.mtsliveapp.R

/** The empty orders list's illustration. */
object ButtonType {
    val emptyStateIcon = R.drawable.ic_orders_empty_state
}
