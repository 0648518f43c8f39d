package cells

import res.ColorRes

val defaultTextColor = ColorRes.badgeTextColor

val defaultColor = ColorRes.badgeColor
