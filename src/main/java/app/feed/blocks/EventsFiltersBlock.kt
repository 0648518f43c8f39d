/*
 * Renders the events feed filter area: a calendar row above a list of composite filters. It holds
 * no state, and every user action goes up through the caller's callbacks.
 */
package app.feed.blocks

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.calendar.calendar
import app.content.CompositeFilter
import feed.components.Filters
import java.time.LocalDate

@Composable
fun EventsFiltersBlock(
	filters: List<CompositeFilter>,
	onDateClick: (from: LocalDate, to: LocalDate) -> Unit,
	onCalendarClick: (isOpen: Boolean) -> Unit,
	onInputChanged: (from: String) -> Unit = {},
	onFirstScroll: () -> Unit,
	onFilterClick: (filter: CompositeFilter) -> Unit
) {

	// No range is preselected and clearing is off. The date lambda calls onDateClick only when
	// both ends are non-null, so a partial pick is dropped.
	calendar(
		modifier = Modifier.padding(start = 20.dp, top = 16.dp, bottom = 16.dp),
		selectedRange = null,
		{ from, to -> if (from != null && to != null) onDateClick(from, to) },
		onInputChanged,
		onFirstScroll,
		onCalendarClick,
		hasRange = false,
		clearable = false
	)

	Filters(
		modifier = Modifier.padding(bottom = 36.dp),
		filters,
		onFilterClick
	)
}
