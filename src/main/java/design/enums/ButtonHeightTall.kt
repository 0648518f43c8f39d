/*
 * Returns the theme's bold caption text style, the same one as the compact variant, and needs a
 * composable caller.
 */
package design.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.badge2.DesignSystemTheme

object ButtonHeightTall {
    @Composable
    fun height(): TextStyle = DesignSystemTheme.typography.caption.bold
}
