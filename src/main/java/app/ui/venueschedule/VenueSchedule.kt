/*
 * Renders one day of a venue's schedule as one item of a list of days. It shows a month header
 * where the month changes and a row for each venue entry, with a time column and a paid cell that
 * reports buy clicks. It adds a separator only between days of the same month. The caller passes
 * the whole day list and this day's position, so the code can compare neighbouring days. The
 * public wrapper at the end only forwards its arguments.
 */
package app.ui.venueschedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.core.common.DayWithSchedules
import app.core.common.ScheduleItem
import cells.PaidCell
import java.time.format.TextStyle
import java.util.Locale

/**
 * Expects index to be within 0..schedules.lastIndex, because the code reads schedules[index - 1]
 * and schedules[index + 1] around it.
 */
@Composable
fun MineZoVenueSchedule(
    modifier: Modifier = Modifier,
    index: Int,
    day: DayWithSchedules,
    schedules: List<DayWithSchedules>,
    onBuyClick: (ScheduleItem) -> Unit
) {
    Column(modifier = modifier) {
        // Only the month number is compared, so 31 March followed by 1 April gets a header, and
        // two days in April do not.
        if (index == 0 || day.localDate.monthValue != schedules[index - 1].localDate.monthValue) {
            HeaderMonth(day = day, year = schedules.last().localDate.year)
        }
        // The last day of a month gets no separator, because the next day's month header follows
        // it instead.
        val divider = index != schedules.lastIndex
                && schedules[index + 1].localDate.monthValue == day.localDate.monthValue
        Column {
            // Other ScheduleItem kinds in the day are not rendered.
            val venueSchedules = day.schedules.filterIsInstance<ScheduleItem.VenueSchedule>()
            // This index shadows the parameter and counts positions within venueSchedules only.
            venueSchedules.forEachIndexed { index, schedule ->
                    // The time is shown only once for consecutive entries with the same time
                    val time = if (index == 0 || schedule.time != venueSchedules[index - 1].time) {
                        // For entries at 10:00, 10:00 and 12:00 the column reads "10:00", blank,
                        // "12:00".
                        schedule.time
                    } else {
                        ""
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The first row carries the day label; later rows use a fixed 84dp time
                        // column.
                        if (index == 0) {
                            VenueScheduleDay(day = day, time = time)
                        } else {
                            Text(
                                text = time,
                                color = GranatTheme.colors.textSecondary,
                                style = GranatTheme.typography.body.regular,
                                modifier = Modifier.width(84.dp)
                            )
                        }
                        Spacer(modifier = Modifier.width(20.dp))
                        PaidCell(item = schedule,
                            modifier = Modifier.fillMaxWidth(),
                            onBuyClick = onBuyClick
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
        }
        if (divider) {
            Separator()
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun HeaderMonth(day: DayWithSchedules, year: Int) {
    val ruLocale = Locale("ru", "RU")
    // Standalone month names in the Russian locale.
    val month = day.localDate.month.getDisplayName(TextStyle.FULL_STANDALONE, ruLocale)
    // Adds the year only when it differs from the last day's year: in a list ending in 2025, a
    // December 2024 day shows the month name followed by 2024, uppercased.
    val monthName =
        (if (day.localDate.year == year) month else "$month ${day.localDate.year}").uppercase()
    Text(
        text = monthName,
        modifier = Modifier
            .padding(bottom = 4.dp),
        color = GranatTheme.colors.textPrimary,
        style = GranatTheme.typography.headline.medium
    )
}

@Composable
private fun Separator() {
    // A 1dp full-width line in the theme's divider color.
    Box(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(color = GranatTheme.colors.divider)
    )
}

/** [MineZoVenueSchedule] as the venue screen's schedule tab calls it. */
@Composable
fun venueSchedule(
    modifier: Modifier = Modifier,
    columnNumber: Int,
    item: DayWithSchedules,
    items: List<DayWithSchedules>,
    venueSchedule: (ScheduleItem) -> Unit
) = MineZoVenueSchedule(modifier, columnNumber, item, items, venueSchedule)
