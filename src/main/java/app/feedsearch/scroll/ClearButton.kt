package app.feedsearch.scroll

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * The calendar's round button at the strip's end, a cross on it: drawn only when visible; while
 * enabled (something is marked) it stands out in the accent colour, else it is the plain
 * calendar toggle.
 */
@Composable
fun ClearButton(
    enabled: Boolean,
    visible: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (!visible) return
    Box(
        modifier = modifier
            .size(36.dp)
            .background(if (enabled) GranatTheme.colors.accent else GranatTheme.colors.selectedBackground, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "×",
            color = if (enabled) GranatTheme.colors.textInverted else GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.body.medium,
        )
    }
}
