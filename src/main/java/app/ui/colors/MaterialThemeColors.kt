package app.ui.colors

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import app.ui.palette.MaterialColors

/**
 * Material's colours under DesignSystemTheme, for the Material widgets that screens use as they
 * are: the brand red as primary, the design system's greys as background and surface.
 */
fun materialColors(darkTheme: Boolean): Colors =
    if (darkTheme) {
        darkColors(
            primary = MaterialColors.crimson,
            secondary = MaterialColors.blueLight,
            background = MaterialColors.black,
            surface = MaterialColors.grey900,
            error = MaterialColors.redLight,
        )
    } else {
        lightColors(
            primary = MaterialColors.crimson,
            secondary = MaterialColors.blueDark,
            background = MaterialColors.white,
            surface = MaterialColors.white,
            error = MaterialColors.red,
        )
    }
