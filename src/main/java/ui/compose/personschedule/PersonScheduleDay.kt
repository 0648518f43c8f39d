package ui.compose.personschedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.common.DayWithSchedules
import app.core.common.ScheduleItem
import venueevents.blocks.PersonScheduleItem
import venueevents.blocks.PersonScheduleDay as DayColumn

/**
 * A day of a person's sessions, as the person page's schedule block calls it: each session by
 * venueevents' blocks, its day and time beside the event, the venue and the buy button.
 */
object PersonScheduleDay {
    @Composable
    fun dayItem(
        modifier: Modifier = Modifier,
        index: Int,
        day: DayWithSchedules,
        schedules: List<DayWithSchedules>,
        onItemClick: (ScheduleItem) -> Unit,
    ) = Column(modifier) {
        day.schedules.filterIsInstance<ScheduleItem.PersonSchedule>().forEach { schedule ->
            Row {
                DayColumn(day = day, time = schedule.time)
                Spacer(Modifier.width(20.dp))
                PersonScheduleItem(schedule, Modifier.fillMaxWidth(), onBuyClick = { onItemClick(schedule) })
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}
