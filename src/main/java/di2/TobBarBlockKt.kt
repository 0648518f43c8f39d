/*
 * Builds a top bar whose bottom slot holds a calendar in schedule mode, drawn on the theme
 * background. The scroll behavior and all calendar callbacks are passed straight through from the
 * caller.
 */
package di2

import app.calendar.MineZoCalendar
import app.badge2.DesignSystemTheme as GranatTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior as O_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import app.ui.compose.ScrollableTopBarContainer

/**
 * The opt-in is needed because Material3 marks TopAppBarScrollBehavior as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TobBarBlock(
    scrollBehavior: O_2,
    dateRange: Pair<LocalDate, LocalDate>?,
    onCalendarClick: (Boolean) -> Unit,
    onDateClick: (LocalDate, LocalDate) -> Unit,
    onCalendarScroll: () -> Unit
) {
    // The calendar's indicator click goes to onCalendarScroll and its icon click goes to
    // onCalendarClick. A null dateRange is passed on unchanged.
    ScrollableTopBarContainer(
        modifier =
            Modifier.background(
                GranatTheme.colors.background,
            ),
        scrollBehavior = scrollBehavior,
        bottomContent = {
            MineZoCalendar(
                modifier =
                    Modifier.padding(
                        top = 12.dp,
                        bottom = 20.dp,
                        start = 20.dp,
                    ),
                dateRange = dateRange,
                onDateClick = onDateClick,
                onIndicatorClick = onCalendarScroll,
                onIconClick = onCalendarClick,
                isScheduleCalendar = true
            )
        }
    )
}
