package feeddetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.LocalDate

/**
 * The date strip under the argument names the collection's top bar gives it: a range is reported
 * once both ends are chosen, the first scroll back is [onFirstScroll], and [isExpanded] shows the
 * clear/calendar button.
 */
@Composable
fun calendar(
    modifier: Modifier = Modifier,
    dateRange: Pair<LocalDate, LocalDate>?,
    onDateClick: (LocalDate, LocalDate) -> Unit,
    onFirstScroll: () -> Unit,
    onCalendarClick: (Boolean) -> Unit,
    isExpanded: Boolean = true,
) = app.calendar.calendar(
    modifier = modifier,
    selectedRange = dateRange,
    onDateClick = { from, to -> if (from != null && to != null) onDateClick(from, to) },
    onDismiss = onFirstScroll,
    onCalendarClick = onCalendarClick,
    clearable = isExpanded,
)
