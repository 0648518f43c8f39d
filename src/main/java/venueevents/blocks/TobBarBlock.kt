/*
 * Builds a collapsible top bar that holds a two-tab switcher above a date-range calendar and
 * routes their events to the caller's callbacks. Tab positions map to PosterSection.entries by
 * index in both directions, so the displayed tab order must match the enum's declaration order.
 * The calendar's date selection goes through a wrapper that drops selections without a start date,
 * so onDateClick is only called with a non-null start. The passed TopAppBarScrollBehavior drives
 * the container's scrolling.
 */
package venueevents.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.calendar.calendar
import app.domain.event.PosterSection
import app.ui.compose.ScrollableTopBarContainer
import app.badge2.GranatTabs
import app.badge2.TabItem
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.TabStyle
import java.time.LocalDate
import kotlin.Pair

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TobBarBlock(
    scrollBehavior: TopAppBarScrollBehavior,
    range: Pair<LocalDate, LocalDate>?,
    venueEventsType: PosterSection,
    onCalendarClick: (isCalendarOpen: Boolean) -> Unit,
    onDateClick: (startDate: LocalDate, endDate: LocalDate?) -> Unit,
    onTabSelect: (PosterSection) -> Unit,
    onCalendarScroll: () -> Unit,
) {
        ScrollableTopBarContainer(
            modifier = Modifier.background(GranatTheme.colors.backgroundPrimary),
            scrollBehavior = scrollBehavior,
        ) {
            Column {
                GranatTabs(
                    items = listOf(
                        TabItem(name = "Афиша"),
                        TabItem(name = "Репертуар"),
                    ),
                    selectedIndex = PosterSection.entries.indexOf(venueEventsType),
                    onTabSelect = remember(onTabSelect) { { index -> onTabSelect(PosterSection.entries[index]) } },
                    style = TabStyle.Stroke,
                )

                calendar(
                    selectedRange = range,
                    onDateClick = { startDate, endDate -> startDate?.let { onDateClick(it, endDate) } },
                    onCalendarClick = onCalendarClick,
                    onDismiss = onCalendarScroll,
                    hasRange = true,
                    modifier = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 20.dp),
                )
            }
        }
}
