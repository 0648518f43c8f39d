/*
 * Defines a four-stop linear gradient brush. Infinite offsets resolve to the drawn area's size, so
 * the gradient runs from bottom-left to top-right. Before 0.06 and after 0.85, the end colors
 * hold.
 */
package app.badge2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

private val stop006Color = Color(0xFF9BD5FF)
private val stop044Color = Color(0xFF9B93FF)
private val stop058Color = Color(0xFF9A8DFF)
private val stop085Color = Color(0xFF7C86FE)

val gradient: Brush = Brush.linearGradient(
    0.06f to stop006Color,
    0.44f to stop044Color,
    0.58f to stop058Color,
    0.85f to stop085Color,
    start = Offset(0f, Float.POSITIVE_INFINITY),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
)
