/*
 * Draws a full-width strip holding a single medium secondary button with a fixed label; tapping
 * the button calls onShowAllClick.
 */
package app.ui.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as AppTheme
import app.badge2.Button
import design.enums.ButtonSize
import design.enums.ButtonTypeState

/**
 * background comes before padding in the modifier chain, so the theme colour fills the full width,
 * including the 12dp top and 4dp bottom padding.
 */
@Composable
fun ScheduleShowMore(onShowAllClick: () -> Unit) =
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(top = 12.dp, bottom = 4.dp),
    ) {
        // The 20dp horizontal padding insets the button from the edges, while the Box behind it
        // still spans the whole width.
        Button(
            text = "Показать все",
            onClick = onShowAllClick,
            size = ButtonSize.MEDIUM,
            type = ButtonTypeState.SECONDARY,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        )
    }
