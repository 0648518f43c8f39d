package app.model3

import cells.CellItem
import ru.dortavo.mtsliveapp.R
import text.TextResolver

/**
 * A support phone number as the calls screen lists it: the number, the line under it, its colour
 * and an optional tap action.
 */
class Phone(
    val phone: String,
    val text: TextResolver,
    val colorToken: Kind = Kind.Common,
    val onClick: (() -> Unit)? = null
) : CellItem(R.drawable.support_home_calls, phone, text) {
    enum class Kind {
        Common
    }
}
