package app.colors

import androidx.compose.ui.graphics.Color

/** The order card's status badges: a cancelled event (light red) and a moved one (light amber). */
val CancelledBackground = Color(0xFFFFE0E0)
val RescheduledBackground = Color(0xFFFFF0C7)
val RescheduledContent = Color(0xFF7A4F00)

/** The status badges' text and outline. */
val StatusContent = Color(0xFF1D2023)
