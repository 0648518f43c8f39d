/*
 * Maps each button type to four colors: background, icon, text and loader. Each entry holds
 * composable lambdas rather than fixed Color values, so theme-based colors are read only when a
 * public getter is called during composition. A change of theme then reaches a button the next
 * time it recomposes. Callers choose an entry and call the four getters; the entries share no
 * state.
 */
package design.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.palette.MaterialColors
import app.badge2.DesignSystemTheme as DesignTheme

// Colors of a button's background, icon, text and loader for each button type.
enum class ButtonTypeState(
    private val backgroundColor: @Composable () -> Color,
    private val iconColor: @Composable () -> Color,
    private val textColor: @Composable () -> Color,
    private val loaderColor: @Composable () -> Color,
) {
    /**
     * Only the background follows the theme; icon, text and loader stay white.
     */
    PRIMARY(
        backgroundColor = { DesignTheme.colors.primaryBackground },
        iconColor = { MaterialColors.white },
        textColor = { MaterialColors.white },
        loaderColor = { MaterialColors.white }
    ),
    /**
     * Icon, text and loader all share one theme content color, where PRIMARY fixes them to white.
     */
    PRIMARY_ALTERNATIVE(
        backgroundColor = { DesignTheme.colors.primaryAlternativeBackground },
        iconColor = { DesignTheme.colors.primaryAlternativeContent },
        textColor = { DesignTheme.colors.primaryAlternativeContent },
        loaderColor = { DesignTheme.colors.primaryAlternativeContent }
    ),
    /**
     * The loader reuses the icon color rather than the text color. GHOST and SECONDARY_INVERTED
     * keep these same content colors and change only the background.
     */
    SECONDARY(
        backgroundColor = { DesignTheme.colors.secondaryBackground },
        iconColor = { DesignTheme.colors.secondaryIcon },
        textColor = { DesignTheme.colors.secondaryText },
        loaderColor = { DesignTheme.colors.secondaryIcon }
    ),
    /**
     * A transparent background lets whatever lies behind the button show through, so only the icon
     * and text colors mark it out.
     */
    GHOST(
        backgroundColor = { Color.Transparent },
        iconColor = { DesignTheme.colors.secondaryIcon },
        textColor = { DesignTheme.colors.secondaryText },
        loaderColor = { DesignTheme.colors.secondaryIcon }
    ),
    SECONDARY_INVERTED(
        backgroundColor = { DesignTheme.colors.invertedBackground },
        iconColor = { DesignTheme.colors.secondaryIcon },
        textColor = { DesignTheme.colors.secondaryText },
        loaderColor = { DesignTheme.colors.secondaryIcon }
    ),
    /**
     * The negative types keep the backgrounds of SECONDARY and SECONDARY_INVERTED but use negative
     * content colors, with a separate color for the loader.
     */
    SECONDARY_NEGATIVE(
        backgroundColor = { DesignTheme.colors.secondaryBackground },
        iconColor = { DesignTheme.colors.negativeContent },
        textColor = { DesignTheme.colors.negativeContent },
        loaderColor = { DesignTheme.colors.negativeLoader }
    ),
    SECONDARY_NEGATIVE_INVERTED(
        backgroundColor = { DesignTheme.colors.invertedBackground },
        iconColor = { DesignTheme.colors.negativeContent },
        textColor = { DesignTheme.colors.negativeContent },
        loaderColor = { DesignTheme.colors.negativeLoader }
    ),
    /**
     * Reads only MaterialColors, never DesignTheme, so this type looks the same under every theme.
     */
    ALWAYS_WHITE(
        backgroundColor = { MaterialColors.white },
        iconColor = { MaterialColors.grey900 },
        textColor = { MaterialColors.grey900 },
        loaderColor = { MaterialColors.grey900 }
    ),;

    /**
     * The private property and this function share a name; a bare name with no parentheses refers
     * to the stored lambda.
     */
    @Composable
    fun backgroundColor(): Color {
        // Invoking the lambda here, inside a @Composable function, lets it read
        // DesignTheme.colors.
        return backgroundColor.invoke()
    }

    @Composable
    fun iconColor(): Color {
        return iconColor.invoke()
    }

    @Composable
    fun textColor(): Color {
        return textColor.invoke()
    }

    @Composable
    fun loaderColor(): Color {
        return loaderColor.invoke()
    }
}
