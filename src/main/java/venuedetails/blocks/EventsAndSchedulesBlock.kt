/*
 * Builds a venue's events block: a heading, two tabs, a calendar strip, and then either a list of
 * day schedules or a list of event cards, depending on the selected section. The composable keeps
 * no state of its own. The selected tab and both load states come in as parameters, and every user
 * action goes back out through the callbacks. Picking a tab only reports the new PosterSection, so
 * the body switches only after the caller recomposes with a new selectedTab.
 */
package venuedetails.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.GranatTabs
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.TabItem
import app.calendar.calendar
import app.calendar.renderState
import app.content.Event
import app.core.common.DayWithSchedules
import app.core.common.ErrorType
import app.domain.event.PosterSection
import app.domain.event.ShowSize
import app.ui.venueschedule.venueSchedule
import design.enums.TabStyle
import persondetails.components.ButtonShowAll as buttonShowAll
import java.time.LocalDate
import ui.event.EventCard as eventCard
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState

/**
 * Tab positions map to PosterSection.entries in both directions: indexOf gives the highlighted
 * tab, and a tap on index 1 reports entries[1]. The two labels must therefore stay in the same
 * order as the enum.
 */
@Composable
internal fun renderContent(
    selectedTab: PosterSection,
    onDateClick: (LocalDate, LocalDate) -> Unit,
    onCalendarClick: (Boolean) -> Unit,
    onTabSelect: (PosterSection) -> Unit,
    onClick: (Event) -> Unit,
    onLike: (Event) -> Unit,
    onShowAll: () -> Unit,
    onRetryEvents: (ErrorType) -> Unit,
    onRetrySchedules: (ErrorType) -> Unit,
    eventsState: LoadState<List<Event>, LoadMoreState>,
    schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
    onBuyClick: (String) -> Unit,
    onCalendarScroll: () -> Unit,
    onErrorShowed: (ErrorType) -> Unit,
) {
    // The same 12 dp is used for the gap under the heading and for the calendar's top padding, so
    // changing it moves both.
    val padding = 12.dp

    Column(
        modifier = Modifier.background(GranatTheme.colors.background)
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        renderHeader()
        Spacer(modifier = Modifier.height(padding))

        // Tab indices follow the order of PosterSection.all
        GranatTabs(
            items = listOf(
                TabItem("Афиша"),
                TabItem("Репертуар")
            ),
            style = TabStyle.Stroke,
            selectedIndex = PosterSection.entries.indexOf(selectedTab),
            onTabSelect = { onTabSelect.invoke(PosterSection.entries[it]) }
        )

        // The calendar appears under both tabs, and the date range it reports is passed straight
        // to onDateClick whichever tab is showing.
        calendar(
            modifier = Modifier
                .padding(start = 20.dp, top = padding, bottom = 24.dp),
            onPeriodChange = onDateClick,
            onDateScroll = onCalendarScroll,
            onLeftIconClick = onCalendarClick,
            maintainState = false,
            showHeaderTitle = true
        )

        // Each branch reads only its own load state and retry callback, so the other list's state
        // is ignored while its tab is hidden.
        when (selectedTab) {
            PosterSection.AFISHA -> {
                // Every schedule gets its index and the whole list. A tap calls onBuyClick only
                // when that schedule's linkToPay is non-null; otherwise nothing happens.
                renderState(
                    state = schedulesState,
                    onRetryRequest = onRetrySchedules,
                    onCloseAction = onErrorShowed
                ) { entities, loadMoreState ->
                    entities.forEachIndexed { index, schedule ->
                        venueSchedule(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            columnNumber = index,
                            item = schedule,
                            items = entities,
                            venueSchedule = { venueSchedule ->
                                venueSchedule.linkToPay?.let { onBuyClick.invoke(it) }
                            }
                        )
                    }

                    // The show-all button appears only while more pages are available. onShowAll
                    // carries no section, so the caller must use selectedTab to decide which list
                    // to extend.
                    if (loadMoreState is LoadMoreState.MoreAvailable) {
                        buttonShowAll(onShowAll = onShowAll)
                    }
                }
            }

            PosterSection.REPERTORIE -> {
                // Each event card forwards the Event it was built from, so click and like
                // callbacks receive that exact item.
                renderState(
                    state = eventsState,
                    onRetryRequest = onRetryEvents,
                    onCloseAction = onErrorShowed
                ) { entities, loadMoreState ->

                    entities.forEach { item ->
                        eventCard(
                            event = item,
                            modifier = Modifier
                                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                                .fillMaxWidth(),
                            renderScheme = ShowSize.Medium,
                            onClick = { onClick.invoke(item) },
                            onLike = { onLike.invoke(item) }
                        )
                    }

                    // Same paging rule as the schedule tab, sharing the onShowAll callback.
                    if (loadMoreState is LoadMoreState.MoreAvailable) {
                        buttonShowAll(onShowAll = onShowAll)
                    }
                }
            }
        }
    }
}

/**
 * Heading that sits above the tabs.
 */
@Composable
private fun renderHeader() {
    Text(
        text = "События",
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        color = GranatTheme.colors.text,
        style = GranatTheme.typography.heading.regular,
    )
}
