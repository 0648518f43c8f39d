/*
 * Maps each icon button variant to a background and icon color pair, both read from the theme only
 * when composable code reads them.
 */
package design.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.badge2.DesignSystemTheme as GranatTheme
import app.ui.palette.MaterialColors

/**
 * Colors are kept as composable lambdas because theme colors can only be read during composition.
 */
enum class IconButtonType(
    private val backgroundColor: @Composable () -> Color,
    private val iconColor: @Composable () -> Color,
) {
    /**
     * Here the icon color comes from MaterialColors, not GranatTheme like the others.
     */
    PRIMARY(
        backgroundColor = { GranatTheme.colors.backgroundPrimary },
        iconColor = { MaterialColors.iconPrimary },
    ),
    PRIMARY_ALTERNATIVE(
        backgroundColor = { GranatTheme.colors.backgroundPrimaryAlternative },
        iconColor = { GranatTheme.colors.iconPrimaryAlternative },
    ),
    SECONDARY(
        backgroundColor = { GranatTheme.colors.backgroundSecondary },
        iconColor = { GranatTheme.colors.iconSecondary },
    ),
    SECONDARY_INVERTED(
        backgroundColor = { GranatTheme.colors.backgroundSecondaryInverted },
        iconColor = { GranatTheme.colors.iconSecondary },
    ),
    GHOST(
        backgroundColor = { Color.Transparent },
        iconColor = { GranatTheme.colors.iconSecondary },
    ),
    ACTION(
        backgroundColor = { Color.Transparent },
        iconColor = { GranatTheme.colors.iconAction },
    );

    /**
     * Each read invokes the stored lambda, so callers must be composable.
     */
    val background @Composable get() = backgroundColor()
    val icon @Composable get() = iconColor()

}
