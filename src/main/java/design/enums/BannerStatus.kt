/*
 * Gives each banner status an icon drawable plus a normal and an inverted tint taken from the
 * theme colours.
 */
package design.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R

/**
 * The tints are stored as composable lambdas, so each call reads the colour from the current theme
 * inside composition rather than fixing it when the enum is created.
 */
enum class BannerStatus(
    val icon: Int,
    val iconTint: @Composable () -> Color,
    val iconTintInverted: @Composable () -> Color
) {
    SUCCESS(
        icon = R.drawable.banner_success,
        iconTint = { GranatTheme.colors.accentPositive },
        iconTintInverted = { GranatTheme.colors.accentPositiveInverted }
    ),
    INFO(
        icon = R.drawable.banner_info,
        iconTint = { GranatTheme.colors.accentActive },
        iconTintInverted = { GranatTheme.colors.accentActiveInverted }
    ),
    ERROR(
        icon = R.drawable.banner_error,
        iconTint = { GranatTheme.colors.accentNegative },
        iconTintInverted = { GranatTheme.colors.accentNegativeInverted }
    ),
    WARNING(
        icon = R.drawable.banner_warning,
        iconTint = { GranatTheme.colors.accentWarning },
        iconTintInverted = { GranatTheme.colors.accentWarningInverted }
    );

    // The names the banners and the order screens read the icon and its tints under.
    val iconRes: Int get() = icon

    @Composable
    fun iconColor(): Color = iconTint()

    /**
     * color returns the same normal tint as iconColor.
     */
    @Composable
    fun color(): Color = iconTint()

    /**
     * Returns the inverted tint for the same status; for example, ERROR gives
     * accentNegativeInverted.
     */
    @Composable
    fun invertedColor(): Color = iconTintInverted()
}
