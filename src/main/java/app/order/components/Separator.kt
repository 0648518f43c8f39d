/*
 * Draws a gap between two blocks. A 20 dp strip rounded at its bottom corners comes first, then 12
 * dp of empty space, then a 20 dp strip rounded at its top corners. Together they read as the
 * closing edge of one card and the opening edge of the next. The colours come from the theme:
 * divider in a light theme, accent otherwise.
 */
package app.order.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * isDark affects only the upper strip and forces it to accent even in a light theme, while the
 * lower strip follows the theme alone.
 */
@Composable
fun Separator(isDark: Boolean = false) {
    Column {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(
                    if (isDark) {
                        // isDark is checked first, so it overrides the theme check that follows.
                        GranatTheme.colors.accent
                    } else if (GranatTheme.colors.isLight) {
                        GranatTheme.colors.divider
                    } else {
                        GranatTheme.colors.accent
                    },
                    RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp)
                ),
        )
        // The spacer is left unpainted, so whatever lies behind the Column shows through between
        // the strips.
        Spacer(modifier = Modifier.height(12.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(
                    if (GranatTheme.colors.isLight) {
                        GranatTheme.colors.divider
                    } else {
                        GranatTheme.colors.accent
                    },
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                ),
        )
    }
}
