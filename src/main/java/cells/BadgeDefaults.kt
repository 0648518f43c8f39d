package cells

import ru.dortavo.mtsliveapp.R.color as ColorRes
val defaultTextColor = ColorRes.badgeTextColor

val defaultColor = ColorRes.badgeColor
