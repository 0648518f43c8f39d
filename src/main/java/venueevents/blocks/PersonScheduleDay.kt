/*
 * Draws one day of a person's schedule as a narrow column: the day of month in bold, then the
 * month name and weekday on one line, then the given time string.
 */
package venueevents.blocks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.common.DayWithSchedules
import app.badge2.DesignSystemTheme as GranatTheme
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun PersonScheduleDay(
    modifier: Modifier = Modifier,
    day: DayWithSchedules,
    time: String,
) {
    // The month name is always Russian, whatever the device locale is.
    val locale = Locale("ru", "RU")
    // The pattern "MMMM" gives the full month name in its format form.
    val monthName = day.localDate.format(DateTimeFormatter.ofPattern("MMMM", locale))

    // The fixed 84 dp width bounds every child, so the fillMaxWidth texts below cut long text with
    // an ellipsis instead of widening the column.
    Column(modifier = modifier.width(84.dp)) {
        Text(
            text = day.dayOfMonth,
            modifier = Modifier.fillMaxWidth(),
            color = GranatTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = GranatTheme.typography.headline.bold,
        )
        Row {
            // This text has no width limit or ellipsis, so the weekday gets only the width that is
            // left after the month.
            Text(
                text = "$monthName, ",
                color = GranatTheme.colors.textPrimary,
                maxLines = 1,
                style = GranatTheme.typography.caption.regular,
            )
            Text(
                text = day.dayOfWeek,
                modifier = Modifier.fillMaxWidth(),
                color = if (day.isWeekend) GranatTheme.colors.textNegative
                else GranatTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = GranatTheme.typography.caption.regular,
            )
        }
        // This text has no maxLines, so a long time string wraps onto more lines inside the 84 dp
        // width.
        Text(
            text = time,
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.body.regular
        )
    }
}
