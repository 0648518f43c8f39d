package cells

import ru.dortavo.mtsliveapp.R.color as ColorRes
val defaultTextColor = ColorRes.badgeTextColor

val defaultColor = ColorRes.badgeColor

/** The two colours under the names MTSCell reads. */
object BadgeDefaults {
    val defaultTextColor: Int get() = cells.defaultTextColor
    val defaultColor: Int get() = cells.defaultColor
}
