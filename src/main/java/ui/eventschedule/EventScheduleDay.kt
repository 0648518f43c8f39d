/*
 * Renders one calendar day of the event schedule as a fixed-width column of three single-line
 * labels: the day of the month, the month name and the weekday, all taken from the given
 * DayWithSchedules. The month name is formatted here from day.localDate, while the day number and
 * weekday text arrive already built on the day object.
 */
package ui.eventschedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.core.common.DayWithSchedules
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun EventScheduleDay(
    day: DayWithSchedules,
    modifier: Modifier = Modifier,
) {
    // This locale makes the month name come out in Russian whatever the device locale is.
    val ruFormatter = Locale("ru", "RU")
    // The pattern MMMM gives the full month name rather than a number or abbreviation, and it is
    // recomputed on every recomposition.
    val monthName: String =
        day.localDate.format(DateTimeFormatter.ofPattern("MMMM", ruFormatter))
    // The column is fixed at 71 dp and each label fills that width, so text longer than that is
    // cut with an ellipsis instead of widening the day.
    Column(
        modifier = modifier.width(71.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = day.dayOfMonth,
            style = GranatTheme.typography.dayNumber.let { style ->
                style.textStyle()
            },
            color = GranatTheme.colors.primaryText,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            text = monthName,
            style = GranatTheme.typography.month.let { style ->
                style.textStyle()
            },
            color = GranatTheme.colors.primaryText,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The weekday is the only label whose colour depends on the day: weekendText when
        // isWeekend is true, weekdayText otherwise.
        Text(
            text = day.dayOfWeek,
            style = GranatTheme.typography.month.let { style ->
                style.textStyle()
            },
            color = if (day.isWeekend) GranatTheme.colors.weekendText
            else GranatTheme.colors.weekdayText,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
