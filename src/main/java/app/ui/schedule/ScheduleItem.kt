package app.ui.schedule

import androidx.compose.runtime.Composable
import app.core.common.DayWithSchedules
import app.core.common.ScheduleItem as Show

/**
 * One day of a paged schedule list, as the lists' rows call it: the day at [indexItem] of
 * [schedulesData], drawn by [Schedule] with its divider before the next day.
 */
@Composable
fun ScheduleItem(
    indexItem: Int,
    dayWithSchedules: DayWithSchedules,
    schedulesData: List<DayWithSchedules>,
    onScheduleClick: (Show) -> Unit
) {
    Schedule(
        day = dayWithSchedules,
        index = indexItem,
        lastIndex = schedulesData.lastIndex,
        onScheduleClick = onScheduleClick,
        onScheduleShown = {}
    )
}
