package app.feedsearch.scroll

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.core.common.Day
import java.time.LocalDate

/**
 * One day of the calendar strip, 44dp wide (the step the calendar scrolls by): the day's number
 * over its short name. A selected day (a range's end) is filled with the accent colour, a day
 * inside the range with the selection background; weekends are named in the accent colour. With
 * enabled, today is marked like the current month chip. A tap hands the day back.
 */
@Composable
fun DayCell(
    day: Day,
    enabled: Boolean,
    onClick: (Day) -> Unit,
    modifier: Modifier = Modifier,
) {
    val background = when {
        day.selected -> GranatTheme.colors.accent
        day.highlighted -> GranatTheme.colors.selectedBackground
        enabled && day.localDate == LocalDate.now() -> GranatTheme.colors.currentBackground
        else -> GranatTheme.colors.defaultBackground
    }
    val textColor = if (day.selected) GranatTheme.colors.textInverted else GranatTheme.colors.textPrimary
    Column(
        modifier = modifier
            .size(width = 44.dp, height = 52.dp)
            .background(background, RoundedCornerShape(12.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onClick(day) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = day.name, color = textColor, style = GranatTheme.typography.body.medium)
        Text(
            text = day.dayName,
            color = if (day.isWeekend && !day.selected) GranatTheme.colors.accent else textColor,
            style = GranatTheme.typography.caption.regular,
        )
    }
}
