package ui.compose.personschedule

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.common.DayWithSchedules
import app.core.common.ScheduleItem
import app.ui.venueschedule.MineZoVenueSchedule

/** A day of a person's sessions, as the person page's schedule block calls it. */
object PersonScheduleDay {
    @Composable
    fun dayItem(
        modifier: Modifier = Modifier,
        index: Int,
        day: DayWithSchedules,
        schedules: List<DayWithSchedules>,
        onItemClick: (ScheduleItem) -> Unit,
    ) = MineZoVenueSchedule(modifier, index, day, schedules, onItemClick)
}
