/*
 * Shows a horizontal strip of the 60 days starting today, grouped by month, where the user picks
 * one day, a range of days or a whole month. Two lists hold the state: `_monthList2` keeps the
 * built months with no marks and serves as the reset base, while `_monthList` holds the marked
 * copy that is drawn. Each click rebuilds `_monthList` through `mergeSelection` from both lists.
 * Effects keyed on `_monthList` then work out which month counts as fully selected and scroll the
 * row to the selection. A month title pinned over the row follows the first visible month.
 */
package app.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core.common.Day
import app.core.common.Month2
import app.feedsearch.scroll.ClearButton
import app.feedsearch.scroll.DayCell
import app.feedsearch.scroll.ItemOffsetProvider
import app.feedsearch.scroll.MonthItem
import app.feedsearch.scroll.OffsetCalculator
import app.feedsearch.scroll.SizeTracker
import ru.dortavo.mtsliveapp.R.dimen as Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onGloballyPositioned
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * Builds the months from today: `takeWhile` excludes `end`, so there are exactly 60 dates with
 * today included; from the 10th of a 31-day month, the last date is the 8th of the month after
 * next.
 */
private fun buildMonths(): List<Month2> {
    // A fixed Russian locale sets month and weekday names, whatever the device locale is.
    val locale = Locale("ru", "RU")

    val start = LocalDate.now()
    val end = start.plusDays(60)

    val allDays = generateSequence(start) { it.plusDays(1) }
        .takeWhile { it.isBefore(end) }
        .toList()

    // `groupBy` keeps keys in first-seen order, so the months come out in calendar order; grouping
    // by month without the year is enough because 60 days never reach the same month twice.
    val groupedByMonth = allDays.groupBy { it.month }

    return groupedByMonth.map { (month, days) ->
        val title = month.getDisplayName(TextStyle.FULL_STANDALONE, locale)
            .replaceFirstChar { it.uppercase(locale) }

        val dayUiModels = days.map { date ->
            val dayName = date.dayOfWeek.getDisplayName(
                TextStyle.SHORT_STANDALONE,
                locale
            )
            // Every day starts unmarked; its key is the ISO date text (yyyy-MM-dd), and the
            // selection code matches days by this key.
            Day(
                name = date.dayOfMonth.toString(),
                dayName = dayName,
                isWeekend = date.dayOfWeek == DayOfWeek.SATURDAY || date.dayOfWeek == DayOfWeek.SUNDAY,
                selected = false,
                highlighted = false,
                localDate = date,
                key = date.toString()
            )
        }

        // The month key is the enum name, such as MARCH.
        Month2(
            name = title,
            days = dayUiModels,
            outOfBounds = false,
            key = month.toString()
        )
    }
}

// Applies a click on a whole month (clickedDay == null) or on a single day to the shown months.
private fun mergeSelection(
    prev: List<Month2>,
    updated: List<Month2>,
    clickedMonth: Month2,
    clickedDay: Day?,
    hasRange: Boolean
): List<Month2> {

    // Counts only `selected` days in the shown list; highlighted inner days are not counted, so a
    // finished range counts 2.
    val selectedDaysCount = updated.flatMap { it.days }.count { it.selected }

    // The order of branches decides the outcome. With no day selected, a click marks that day.
    // With one selected, a click on another day builds a range. With two or more, a click starts
    // over from the clicked day.
    val result = when {

        hasRange -> {
            selectRange(prev, updated, clickedDay, clickedMonth)
        }

        clickedDay == null -> {
            markRangeEdges(clickedMonth, prev)
        }

        selectedDaysCount == 0 -> {
            markSelected(clickedDay, clickedMonth, updated)
        }

        selectedDaysCount == 1 -> {
            adjustRange(updated, clickedDay, prev)
        }

        else -> {
            selectRange(prev, updated, clickedDay, clickedMonth)
        }
    }

    // Clearing `outOfBounds` on every month means the scroll effect stops jumping to the end after
    // any click and follows the selection instead.
    return result.map { month ->
        month.copy(outOfBounds = false)
    }
}
/**
 * Starts from `prev`, the unmarked list, so marks in other months are dropped. In the clicked
 * month, the first and last days become selected and every day between them is highlighted; in a
 * 30-day month, days 1 and 30 are selected and days 2 to 29 are highlighted.
 */
private fun markRangeEdges(clickedMonth: Month2, prev: List<Month2>): List<Month2> {

    return prev.map { month ->
        if (month.key != clickedMonth.key) return@map month

        val firstKey = month.days.first().key
        val lastKey = month.days.last().key

        clickedMonth.copy(
            days = clickedMonth.days.map { day ->
                val isEdge = day.key == firstKey || day.key == lastKey

                day.copy(
                    highlighted = !isEdge,
                    selected = isEdge
                )
            }
        )
    }
}
/**
 * Restarts the selection from the unmarked list; when `clickedDay` is null, no key matches, so the
 * whole result is unmarked.
 */
private fun selectRange(
    prev: List<Month2>,
    updated: List<Month2>,
    clickedDay: Day?,
    clickedMonth: Month2
): List<Month2> {

    val markedDays = updated
        .flatMap { it.days }
        .filter { it.selected || it.highlighted }

    // `contains` uses `Day` equality against the shown, marked days, so clicking a range end or an
    // inner day returns the unmarked list and clears the selection.
    if (markedDays.contains(clickedDay)) {
        return prev
    }

    return prev.map { month ->
        if (month.key != clickedMonth.key) return@map month

        clickedMonth.copy(
            days = month.days.map { day ->
                day.copy(selected = day.key == clickedDay?.key)
            }
        )
    }
}
/**
 * Selects only the clicked day in its month and leaves the other months as they are; because the
 * count was 0, those months hold no selected days.
 */
private fun markSelected(
    clickedDay: Day,
    clickedMonth: Month2,
    updated: List<Month2>
): List<Month2> {

    return updated.map { month ->
        if (month.key != clickedMonth.key) return@map month

        month.copy(
            days = month.days.map { day ->
                day.copy(selected = day.key == clickedDay.key)
            }
        )
    }
}
/**
 * Makes a range from the one selected day and the clicked day, ordered by date, so the second
 * click may fall before the first. With the 12th selected, a click on the 8th selects the 8th and
 * the 12th, highlights the 9th to the 11th and clears every other day in every month.
 */
private fun adjustRange(
    updated: List<Month2>,
    clickedDay: Day,
    prev: List<Month2>
): List<Month2> {

    val previousSelectedDay = updated
        .asSequence()
        .mapNotNull { it.days.findFirstSelected() }
        .firstOrNull()

    // Clicking the single selected day again returns the unmarked list, which clears the
    // selection.
    if (previousSelectedDay?.key == clickedDay.key) {
        return prev
    }

    // If no selected day is found, both ends become the clicked date, which gives one selected
    // day.
    val startDate = previousSelectedDay?.localDate ?: clickedDay.localDate
    val endDate = clickedDay.localDate

    val minDate = minOf(startDate, endDate)
    val maxDate = maxOf(startDate, endDate)

    return updated.map { month ->
        month.copy(
            days = month.days.map { day ->
                val date = day.localDate

                when {
                    date == minDate || date == maxDate -> {
                        day.copy(
                            highlighted = false,
                            selected = true
                        )
                    }

                    // The inner range is empty for adjacent ends: with the 8th and the 9th,
                    // nothing is highlighted.
                    date in minDate.plusDays(1)..maxDate.minusDays(1) -> {
                        day.copy(
                            highlighted = true,
                            selected = false
                        )
                    }

                    else -> {
                        day.copy(
                            highlighted = false,
                            selected = false
                        )
                    }
                }
            }
        )
    }
}

/**
 * Returns the first selected day in list order, or null if none is selected.
 */
private fun List<Day>.findFirstSelected(): Day? {
    return this.firstOrNull { it.selected }
}

/**
 * Adds one item per month and a trailing spacer. Clicks go through `mergeSelection`, but the
 * result is stored only when `hasRange` is set. The range branch inside `mergeSelection` is driven
 * by the `isCalendarOpen` argument.
 */
private fun LazyListScope.calendarRow(
    _monthList: MutableState<List<Month2>>,
    itemWidth: Dp,
    offset: Dp,
    selectedMonth: MutableState<String?>,
    clearable: Boolean,
    hasRange: Boolean,
    isCalendarOpen: Boolean,
    onMonthClick: (String) -> Unit,
    onEmit: (LocalDate?, LocalDate?) -> Unit,
    dayWidth: Dp,
    daysPadding: Dp,
    _monthList2: MutableState<List<Month2>>,
    endWidth: Dp
) {
    // Keys are month keys, so Compose keeps each month's item state when the list is replaced with
    // marked copies.
    itemsIndexed(
        items = _monthList.value,
        key = { _, month -> month.key }
    ) { index, month ->

        if (index == 0) {
            // Only the first month gets a leading spacer, which leaves room before its days.
            Spacer(Modifier.width(itemWidth + offset))
        }

        Column {
            // Moves the first month's title left by the same width as the spacer, so the title
            // sits over the spacer while the days start after it.
            MonthItem(
                modifier = Modifier.offset(x = if (index == 0) -(itemWidth + offset) else 0.dp),
                text = month.name,
                selected = selectedMonth.value == month.key,
                onClick = {
                    val start = month.days.first().localDate
                    val end = month.days.last().localDate
                    if (hasRange) {
                        // A null `clickedDay` selects the month's edges, unless the range branch
                        // is taken, which returns the unmarked list.
                        val updated = mergeSelection(
                            prev = _monthList2.value,
                            updated = _monthList.value,
                            clickedMonth = month,
                            clickedDay = null,
                            hasRange = isCalendarOpen
                        )
                        // Whichever way the result is stored, `onEmit` below always reports the
                        // month's first and last dates, and `onMonthClick` gets them as MM.yyyy.
                        _monthList.value = updated
                    }
                    onMonthClick.invoke(start.format(DateTimeFormatter.ofPattern("MM.yyyy")))
                    onEmit(start, end)
                },
                enabled = clearable
            )
            // The gap between the title and the day row has the height passed in as `dayWidth`.
            Spacer(modifier = Modifier.height(dayWidth))
            Row(
                modifier = Modifier.height(daysPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The merge is always computed so the callback gets the result, even when
                // `hasRange` leaves the drawn list unchanged. The ends are the first and last
                // selected days in list order, which is date order: one day gives start equal to
                // end, and a cleared selection gives two nulls.
                month.days.forEach { day ->
                    DayCell(
                        day = day,
                        enabled = clearable,
                        onClick = { selectedDay ->
                            val updated = mergeSelection(
                                prev = _monthList2.value,
                                updated = _monthList.value,
                                clickedMonth = month,
                                clickedDay = selectedDay,
                                hasRange = isCalendarOpen
                            )

                            if (hasRange) {
                                _monthList.value = updated
                            }

                            val allSelectedDays = updated
                                .flatMap { it.days }
                                .filter { it.selected }

                            val start = allSelectedDays.firstOrNull()?.localDate
                            val end = allSelectedDays.lastOrNull()?.localDate

                            onEmit(start, end)
                        }
                    )
                }
            }
        }
    }
    // The trailing spacer lets the last month scroll clear of the end of the row.
    item {
        Spacer(modifier = Modifier.width(endWidth))
    }
}
/**
 * Owns the strip's state, resolves its sizes and wires the effects that react to marks and
 * scrolling. It draws the row, a clear button on the right and the pinned title.
 */
@Composable
fun calendar(
    modifier: Modifier = Modifier,
    selectedRange: Pair<LocalDate, LocalDate>? = null,
    onDateClick: (LocalDate?, LocalDate?) -> Unit,
    onMonthClick: (String) -> Unit = {},
    onDismiss: () -> Unit = {},
    onCalendarClick: (Boolean) -> Unit,
    hasRange:Boolean = true,
    clearable: Boolean = false
) {
    // The built, unmarked months; after loading, this list is only read, as the base for merges
    // and resets.
    val _monthList2 = remember { mutableStateOf<List<Month2>>(emptyList()) }
    // The months as drawn, including the marks.
    val _monthList = remember { mutableStateOf<List<Month2>>(emptyList()) }
    // The key of the month that counts as fully selected, or null; month titles compare against
    // it.
    val selectedMonth = remember { mutableStateOf<String?>(null) }
    // Set once and never reset, so `onDismiss` fires at most once for the life of this
    // composition.
    var showResumeDialog  by remember { mutableStateOf(false) }
    val lazyListState: LazyListState = rememberLazyListState()

    // Maps the first visible item index to a month; the leading spacer is part of item 0, so index
    // 0 is the first month, and the trailing spacer's index is past the list, so `getOrNull` gives
    // null.
    val currentMonth = remember(_monthList.value) {
        derivedStateOf {
            val index = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.index
            index?.let { _monthList.value.getOrNull(it) }
        }
    }

    // Becomes true once the row has scrolled past its first item.
    val canScrollBack = remember {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex > 0
        }
    }

    // The pinned title's measured size, written by `SizeTracker` and handed to
    // `ItemOffsetProvider`.
    val size = remember { mutableStateOf(androidx.compose.ui.geometry.Size.Zero) }

    // Recomputed on every recomposition from the drawn list.
    val selectionMade = _monthList.value
        .flatMap { it.days }
        .any { it.selected }

    // An incoming range counts here only if it ends after the last built day, for example a range
    // ending 90 days ahead.
    val hasIncomingRange = selectedRange != null &&
            _monthList2.value.isNotEmpty() &&
            selectedRange.second >
            _monthList2.value.last().days.last().localDate

    // Open when the strip holds a selection or an incoming range reaches past its days; this flag
    // picks the width and enables the clear button.
    val isCalendarOpen = selectionMade || hasIncomingRange

    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // The width resource depends on the open state, so it changes as soon as a day is selected.
    val calendarWidth = dimensionResource(if (isCalendarOpen) Dimens.calendarOpenWidth else Dimens.calendarClosedWidth)

    val outOfBounds = dimensionResource(Dimens.daysRowHeight)
    val endWidth = dimensionResource(Dimens.calendarClosedWidth)
    val dayWidth = dimensionResource(Dimens.calendarEndPadding)
    val offset = dimensionResource(Dimens.monthDaysSpacing)
    val parentWidth = dimensionResource(Dimens.calendarStartPadding)
    val daysPadding = dimensionResource(Dimens.monthHeaderOffset)

    // A fixed 44dp per day, in pixels, used as the day step for scroll offsets.
    val monthItemHeight = with(density) { 44.dp.toPx() }
    val monthItemHeightPx = with(density) { (parentWidth).toPx() }.toInt()
    val titleHeightPx = with(density) { calendarWidth.toPx() }.toInt()
    val dayRowHeightPx = with(density) { (daysPadding).toPx() }.toInt()
    // Half of the screen width minus `endWidth`, then minus `calendarWidth`, in pixels; this is
    // the correction used for a single selected day.
    val contentWidth = with(density) { ((configuration.screenWidthDp.dp - endWidth) / 2 - calendarWidth).toPx() }

    // Built once per list state; the title height it gets is `dayRowHeightPx`.
    val offsetProvider = remember(lazyListState) {
        derivedStateOf(
            ItemOffsetProvider(
                lazyListState = lazyListState,
                titleHeightPx = dayRowHeightPx,
                size = size
            )
        )
    }
    // Runs once. `_monthList2` must be filled first, because the next line copies it.
    LaunchedEffect(Unit){
        _monthList2.value = buildMonths()
        _monthList.value = _monthList2.value
    }
    // Reruns whenever `selectedRange` changes. With null, the drawn list returns to the unmarked
    // months. Otherwise the range ends are selected and the days strictly between them are
    // highlighted: for the 5th to the 9th, the 5th and 9th are selected and the 6th to 8th
    // highlighted. On an empty list, the mapping never runs its body.
    LaunchedEffect (selectedRange) {
        _monthList.value = if (selectedRange == null)
            _monthList2.value
        else {
            _monthList2.value.mapIndexed { index, month ->
                val firstTail = _monthList2.value.size - 1
                // The last month is flagged `outOfBounds` when the range ends after this day,
                // which makes the scroll effect jump to the end.
                val lastDay = _monthList2.value.last().days.last()
                month.copy(
                    days = month.days.map { day ->
                        day.copy(
                            highlighted = day.localDate > selectedRange.first
                                    && day.localDate < selectedRange.second,
                            selected = day.localDate == selectedRange.first
                                    || day.localDate == selectedRange.second
                        )
                    },
                    outOfBounds = if (index == firstTail) selectedRange.second > lastDay.localDate else false
                )
            }
        }
    }
    // Reruns each time `canScrollBack` flips; the first time it becomes true, the flag is set and
    // `onDismiss` is called, and later scrolls find the flag already set.
    LaunchedEffect(canScrollBack.value) {
        if (canScrollBack.value && !showResumeDialog) {
            showResumeDialog = true
            onDismiss.invoke()
        }
    }
    // A month counts as selected only when the marked days stay inside it and run
    // from its first day (or today) up to its last day.
    LaunchedEffect(_monthList.value) {
        // Evaluated against today's date, so a month clicked in the first month, whose days start
        // today, still counts as starting the month.
        val today = LocalDate.now()
        var minDate: LocalDate? = null
        var maxDate: LocalDate? = null
        var lastSelectedMonth: Month2? = null
        val selectedDates = mutableListOf<LocalDate>()
        _monthList.value.forEach { month ->
            month.days.forEach { day ->
                if (day.selected || day.highlighted) {
                    selectedDates.add(day.localDate)
                    // Keeps running minimum and maximum dates over every marked day.
                    minDate = minDate?.let { min -> minOf(min, day.localDate) } ?: day.localDate
                    maxDate = maxDate?.let { max -> maxOf(max, day.localDate) } ?: day.localDate
                    // Ends on the last month in list order that holds any marked day.
                    lastSelectedMonth = month
                }
            }
        }
        var monthKey: String? = null
        val start = minDate
        val month = lastSelectedMonth
        if (selectedDates.isNotEmpty() && start != null && month != null) {
            val startsMonth = start == start.withDayOfMonth(1) || start == today
            // The latest marked date must equal the last day of that month.
            val isLastDayOfMonth = maxDate == month.days.last().localDate
            if (startsMonth && isLastDayOfMonth) {
                // A range that crosses a month boundary fails here, even if it starts on the 1st.
                val isOneMonthSelected = selectedDates.all {
                    it.month == start.month && it.year == start.year
                }
                if (isOneMonthSelected) {
                    monthKey = month.key
                }
            }
        }
        // Written on every pass, so changing the selection clears a month that no longer
        // qualifies.
        selectedMonth.value = monthKey
    }
    // Reruns on every change to the drawn list and scrolls to the first selected day, or to the
    // end when the last month is flagged.
    LaunchedEffect(lazyListState, _monthList.value) {
        val monthIndex = _monthList.value.indexOfFirst { it.days.any { day -> day.selected } }
        val startDayIndex = if (monthIndex != -1) {
            _monthList.value[monthIndex].days.indexOfFirst { it.selected }
        } else {
            -1
        }
        val totalSelected = _monthList.value.flatMap { it.days }.count { it.selected }

        val hasMultipleSelections = totalSelected > 1
        val lastMonth = _monthList.value.last()

        if (lastMonth.outOfBounds) {
            val index = _monthList.value.lastIndex
            // 44dp in pixels times the day count; for 20 days that is 880dp, which pushes the view
            // toward the month's end.
            val offset = (monthItemHeight * lastMonth.days.size).toInt()
            lazyListState.animateScrollToItem(index = index, scrollOffset = offset)
        } else if (startDayIndex != -1 && monthIndex != -1) {

            // Months after the first subtract two fixed widths in pixels.
            val baseOffset = if (monthIndex > 0) monthItemHeightPx + titleHeightPx else 0

            val rowCorrection = contentWidth
            val heightPx = monthItemHeight

            // The offset is the start index times the day step, minus `baseOffset`, minus one day
            // step if more than one day is selected, otherwise minus `contentWidth`. For day index
            // 4 in the first month with one selection, this is 4 steps minus `contentWidth`.
            val offset =
                (startDayIndex * heightPx - (baseOffset).toFloat() - (if (hasMultipleSelections) heightPx else rowCorrection)).toInt()

            // Jumps without animation, unlike the scroll to the end above.
            lazyListState.scrollToItem(index = monthIndex, scrollOffset = offset)
        }

    }
    // Clipping keeps the pinned title and the shifted first title inside the strip's bounds.
    Box(modifier = modifier.clipToBounds(), contentAlignment = Alignment.TopStart) {
        LazyRow(state = lazyListState) {
            // The `dimensionResource` values reach `calendarRow` under different parameter names.
            // Its range branch gets `hasIncomingRange`, not `isCalendarOpen`.
            calendarRow(
                selectedMonth = selectedMonth,
                _monthList = _monthList,
                itemWidth = calendarWidth,
                offset = parentWidth,
                clearable = clearable,
                hasRange = hasRange,
                dayWidth = offset,
                daysPadding = outOfBounds,
                _monthList2 = _monthList2,
                isCalendarOpen = hasIncomingRange,
                onEmit = onDateClick,
                onMonthClick = onMonthClick,
                endWidth = dayWidth
            )
        }
        // A click resets the drawn list when the strip is open, then reports the open flag as it
        // was before the reset.
        Box(modifier = Modifier.align(Alignment.CenterEnd)) {
            ClearButton(
                enabled = isCalendarOpen,
                visible = clearable,
                onClick = {
                    if (isCalendarOpen) _monthList.value = _monthList2.value
                    onCalendarClick(isCalendarOpen)
                }
            )
        }
        // Month title pinned over the first visible month
        Box(
            modifier = Modifier
                .offset(OffsetCalculator(offsetProvider))
                .onGloballyPositioned(SizeTracker(size))
        ) {
            // Clicking the pinned title works like clicking a month title in the row, including
            // the MM.yyyy text and the month's first and last dates.
            currentMonth.value?.let { month ->
                MonthItem(
                    text = month.name,
                    selected = selectedMonth.value == month.key,
                    onClick = {
                        val start = month.days.first().localDate
                        val end = month.days.last().localDate
                        if (hasRange) {
                            _monthList.value = mergeSelection(
                                prev = _monthList2.value,
                                updated = _monthList.value,
                                clickedMonth = month,
                                clickedDay = null,
                                hasRange = hasIncomingRange
                            )
                        }
                        onMonthClick(start.format(DateTimeFormatter.ofPattern("MM.yyyy")))
                        onDateClick(start, end)
                    },
                    enabled = clearable
                )
            }
        }
    }
}

/**
 * The calendar under the name and argument names the schedule's top bar gives it: a range is
 * reported once both ends are chosen; the indicator tap is the strip's first scroll back.
 */
@Composable
fun MineZoCalendar(
    modifier: Modifier = Modifier,
    dateRange: Pair<LocalDate, LocalDate>? = null,
    onDateClick: (LocalDate, LocalDate) -> Unit,
    onIndicatorClick: () -> Unit = {},
    onIconClick: (Boolean) -> Unit,
    isScheduleCalendar: Boolean = true,
) = calendar(
    modifier = modifier,
    selectedRange = dateRange,
    onDateClick = { from, to -> if (from != null && to != null) onDateClick(from, to) },
    onDismiss = onIndicatorClick,
    onCalendarClick = onIconClick,
    hasRange = isScheduleCalendar,
)

/**
 * The calendar as the venue page calls it: a chosen period, a scroll of the date row and the
 * calendar icon; the row keeps no state of its own there and shows its month title.
 */
@Composable
fun calendar(
    modifier: Modifier = Modifier,
    onPeriodChange: (LocalDate, LocalDate) -> Unit,
    onLeftIconClick: (Boolean) -> Unit,
    onDateScroll: () -> Unit,
    maintainState: Boolean,
    showHeaderTitle: Boolean,
) = calendar(
    modifier = modifier,
    onDateClick = { from, to -> if (from != null && to != null) onPeriodChange(from, to) },
    onDismiss = onDateScroll,
    onCalendarClick = onLeftIconClick,
)

/**
 * The calendar as the person page calls it: a chosen period, a scroll of the date row and the
 * calendar icon; the row starts folded and shows the icon.
 */
@Composable
fun calendar(
    modifier: Modifier = Modifier,
    onDateClick: (LocalDate, LocalDate) -> Unit,
    onCalendarScroll: () -> Unit,
    onCalendarClick: (Boolean) -> Unit,
    isExpanded: Boolean,
    showCalendarButton: Boolean,
) = calendar(
    modifier = modifier,
    onDateClick = { from, to -> if (from != null && to != null) onDateClick(from, to) },
    onDismiss = onCalendarScroll,
    onCalendarClick = onCalendarClick,
    clearable = showCalendarButton,
)
