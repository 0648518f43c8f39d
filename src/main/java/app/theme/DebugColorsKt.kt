package app.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * Builds a color set where every slot uses the same debug color.
 */
fun create(
        isDark: Boolean,
        color: Color = Color.Magenta
): Colors {
    // All twelve color slots get the same value, followed by isLight = !isDark.
    return Colors(
            color, color, color, color, color, color,
            color, color, color, color, color, color,
            !isDark
    )
}
