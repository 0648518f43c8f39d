/*
 * Returns the theme's bold paragraph text style for this variant and can only be called from a
 * composable.
 */
package design.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.badge2.DesignSystemTheme

object ButtonHeightDefault {
    @Composable
    fun height(): TextStyle = DesignSystemTheme.typography.paragraph.bold
}
