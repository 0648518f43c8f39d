package colors

import androidx.compose.ui.graphics.Color

/** The order screen's venue buttons: parking (blue) and food nearby (orange). */
val ParkingButtonColor = Color(0xFF0070E5)
val EatingButtonColor = Color(0xFFF95721)

/** The tickets screen's moved-event banner (ARGB, as `Color(WarningColor)` reads it). */
const val WarningColor: Long = 0xFFFAC031
