/*
 * Renders one day as an 84dp-wide centred column. It shows the day of month on one line, then the
 * month name and weekday side by side, then the given time string. Text colours and styles come
 * from the theme, and the weekday colour switches on whether the day is a weekend.
 */
package app.ui.venueschedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.core.common.DayWithSchedules
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun VenueScheduleDay(
    modifier: Modifier = Modifier,
    day: DayWithSchedules,
    time: String
) {
    // Full month name, always formatted in the Russian locale whatever the device locale is; the
    // MMMM pattern gives the full name rather than an abbreviation.
    val monthName: String = day.localDate.format(
        DateTimeFormatter.ofPattern("MMMM", Locale("ru", "RU"))
    )

    Column(
        modifier = modifier.width(84.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = day.dayOfMonth,
            modifier = Modifier.fillMaxWidth(),
            color = GranatTheme.colors.primaryText,
            style = GranatTheme.typography.headline.regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "$monthName, ",
                color = GranatTheme.colors.primaryText,
                maxLines = 1,
                style = GranatTheme.typography.caption.regular
            )

            // Fills the rest of the row and ellipsizes, so a long weekday is cut short instead of
            // pushing the row past the 84dp column.
            Text(
                text = day.dayOfWeek,
                modifier = Modifier.fillMaxWidth(),
                color = if (day.isWeekend) GranatTheme.colors.weekendText else GranatTheme.colors.weekdayText,
                style = GranatTheme.typography.caption.regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Has no maxLines or overflow setting, so a long time string may wrap onto several lines.
        Text(
            text = time,
            color = GranatTheme.colors.primaryText,
            style = GranatTheme.typography.body.regular
        )
    }
}
