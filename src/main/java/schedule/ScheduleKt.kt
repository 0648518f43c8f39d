/*
 * Lays out one day of a schedule: the day header on the left and a column of paid cells, each
 * passing purchase taps up through onBuyClick. A 1dp divider may follow the row, then 16dp of
 * trailing space.
 */
package schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.eventschedule.EventScheduleDay
import app.core.common.DayWithSchedules
import app.core.common.ScheduleItem
import cells.PaidCell
import app.badge2.DesignSystemTheme as AppTheme

@Composable
fun Schedule(
    day: DayWithSchedules,
    onBuyClick: (ScheduleItem) -> Unit,
    index: Int,
    schedules: List<DayWithSchedules>,
    showDivider: Boolean,
    hideDivider: Boolean
) {
    Row {
        EventScheduleDay(day)
        Spacer(modifier = Modifier.width(24.dp))
        Column(horizontalAlignment = Alignment.Start) {
            // Each item gets its own cell plus a 16dp gap, so an empty schedule list leaves the
            // column empty.
            day.schedules.forEach { data ->
                PaidCell(
                    data,
                    onBuyClick = onBuyClick
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
    // Since && binds tighter than ||, every day before the last gets a divider, and the last day
    // gets one only when showDivider is true and hideDivider false; with three days, indexes 0 and
    // 1 always draw it, index 2 conditionally.
    if (index < (schedules.lastIndex) || index == schedules.lastIndex && showDivider && !hideDivider) {
        Box(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(AppTheme.colors.borderPrimary)
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
    Spacer(modifier = Modifier.height(16.dp))
}
