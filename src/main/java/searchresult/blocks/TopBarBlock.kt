/*
 * Builds a top bar that collapses with the given Material3 scroll behavior and holds a calendar
 * date range picker on the theme background color. The optional date range is passed down
 * unchanged, and both click callbacks are forwarded directly.
 */
package searchresult.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as AppTheme
import app.calendar.MineZoCalendar as calendar
import app.ui.compose.ScrollableTopBarContainer
import java.time.LocalDate
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior as O_2

/**
 * Top bar block containing the calendar date range picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TobBarBlock(
    scrollBehavior: O_2,
    dateRange: Pair<LocalDate, LocalDate>?,
    onCalendarClick: (Boolean) -> Unit,
    onDateClick: (LocalDate, LocalDate) -> Unit
) {
    // scrollBehavior goes straight to the container; the theme background is set on the
    // container's modifier.
    ScrollableTopBarContainer(
        modifier = Modifier.background(AppTheme.colors.background),
        scrollBehavior = scrollBehavior
    ) {
        // A null dateRange is passed through as is. onCalendarClick receives whatever Boolean the
        // calendar reports through onIconClick. The 20dp start padding matches the events list's
        // horizontal inset.
        calendar(
            modifier = Modifier
                .padding(start = 20.dp, top = 12.dp, bottom = 20.dp),
            dateRange = dateRange,
            onDateClick = onDateClick,
            onIconClick = onCalendarClick,
            isScheduleCalendar = true
        )
    }
}
