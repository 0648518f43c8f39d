/*
 * Exposes the colour palette and typography supplied through composition locals; each getter reads
 * the value in effect where it is called, so it works only inside composable code.
 */
package app.badge2

import androidx.compose.runtime.Composable
import app.designsystem.DesignSystemTypography
import app.theme.ColorPalette
import design.LocalColors
import typography2.LocalTypography

object DesignSystemTheme {
    val colors: ColorPalette
        @Composable
        get() {
            return LocalColors.current
        }

    val typography: DesignSystemTypography
        @Composable
        get() {
            return LocalTypography.current
        }
}
