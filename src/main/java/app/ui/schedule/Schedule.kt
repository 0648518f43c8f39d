/*
 * Renders one schedule day: the day label on the left, that day's schedule cells stacked on the
 * right, and below them a divider plus a gap unless this is the last day. index and lastIndex only
 * decide whether that separator is drawn. onScheduleShown fires once when the composable enters
 * composition, and onScheduleClick is handed to every cell.
 */
package app.ui.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.core.common.DayWithSchedules
import app.core.common.ScheduleItem
import ui.eventschedule.EventScheduleDay
import cells.PaidCell

@Composable
fun Schedule(
    day: DayWithSchedules,
    index: Int,
    lastIndex: Int,
    onScheduleClick: (ScheduleItem) -> Unit,
    onScheduleShown: () -> Unit
) {
    // Keyed on Unit, so the effect runs once each time the day enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        onScheduleShown()
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(GranatTheme.colors.background)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            EventScheduleDay(day, modifier = Modifier.padding(start = 20.dp))

            Spacer(Modifier.width(24.dp))

            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(end = 20.dp)
            ) {
                // Every cell is followed by a 16 dp spacer, the last one included.
                day.schedules.forEach { schedule ->
                    PaidCell(schedule, onClick = onScheduleClick)
                    Spacer(Modifier.height(16.dp))
                }
            }
        }

        // Separator between days, omitted after the last one
        if (index != lastIndex) {
            // Padding comes after height and fillMaxWidth, so the background is drawn only inside
            // it and the 1 dp line is inset 20 dp on each side.
            Box(modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(GranatTheme.colors.divider)
            )
            // A 16 dp gap in the background colour follows the divider before the next day.
            Box(modifier = Modifier
                .height(16.dp)
                .fillMaxWidth()
                .background(GranatTheme.colors.background)
            )
        }
    }
}
