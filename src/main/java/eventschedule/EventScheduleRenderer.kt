/*
 * Draws the event schedule screen with Jetpack Compose and turns user input into actions. The base
 * Renderer holds the current ScreenState, exposed as stateFlow, and takes actions through react.
 * On construction the ComposeView gets content that collects that state and recomposes on each new
 * value. The content is a nav bar above a state layout that picks loading, error, network or list
 * content. Back, item selection, paging and retry callbacks all go to react.
 */
package eventschedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import app.calendar.renderState as ContentStateLayout
import app.core.common.DayWithSchedules
import app.core.common.ScheduleItem as Schedule
import platform.Renderer
import app.badge2.BottomSubtitleNavbarState2
import app.badge2.NavBar
import schedule.ui.SchedulesBlock
import app.badge2.DesignSystemTheme as AppTheme

/**
 * The initial state has an empty title and list with every flag false, until the first state
 * arrives from the binder.
 */
class EventScheduleRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
) : Renderer<EventScheduleRenderer.ScheduleAction, EventScheduleRenderer.ScreenState>(
    lifecycleOwner = lifecycleOwner,
    ScreenState(
        title = "",
        schedules = emptyList(),
        isLoading = false,
        isError = false,
        isLoadingMore = false,
        hasNextPage = false,
        isErrorMore = false,
        isNetworkNotAvailably = false,
        isNoDataAvailably = false,
    ),
) {

    /**
     * RetryClicked comes from both the full-screen retry and the failed-page retry, so its handler
     * must cover both.
     */
    sealed interface ScheduleAction {
        data object BackClicked : ScheduleAction
        class ScheduleSelected(val schedule: Schedule) : ScheduleAction
        data object LoadMore : ScheduleAction
        data object RetryClicked : ScheduleAction
    }

    /**
     * A plain class, so two states with equal fields are still different values. Each new state
     * therefore reaches the UI.
     */
    class ScreenState(
        val title: String,
        val schedules: List<DayWithSchedules>,
        val isLoading: Boolean,
        val isError: Boolean,
        val isLoadingMore: Boolean,
        val hasNextPage: Boolean,
        val isErrorMore: Boolean,
        val isNetworkNotAvailably: Boolean,
        val isNoDataAvailably: Boolean,
    )

    init {
        /**
         * Content is set once here, and later state changes reach it only through recomposition.
         */
        view.setContent {
            AppTheme {
                val state by stateFlow.collectAsState()
                // Remembered so the scroll position survives recompositions, including when a new
                // page is appended.
                val listState = rememberLazyListState()
                EventScheduleScreen(
                    state = state,
                    listState = listState,
                )
            }
        }
    }

    @Composable
    private fun EventScheduleScreen(
        state: ScreenState,
        listState: LazyListState,
    ) {
        Column {
            // The heading is fixed, and the event title shows as the subtitle. Tapping the bar
            // sends BackClicked.
            NavBar(
                state = BottomSubtitleNavbarState2(
                    title = "Расписание",
                    subtitle = state.title,
                ),
                onClick = { accept(ScheduleAction.BackClicked) },
            )

            Spacer(Modifier.height(16.dp))

            // Receives error, loading, network and empty flags plus a retry callback, and decides
            // whether the block below is drawn.
            ContentStateLayout(
                state.isError,
                state.isLoading,
                state.isNetworkNotAvailably,
                state.schedules.isEmpty(),
                onRetry = { accept(ScheduleAction.RetryClicked) },
            ) {
                // Paging flags decide whether more items can load or a page retry is shown.
                // Callbacks, by position, are select, load more and retry.
                SchedulesBlock(
                    listState,
                    state.schedules,
                    state.isLoadingMore,
                    state.hasNextPage,
                    state.isErrorMore,
                    state.isNoDataAvailably,
                    { schedule -> accept(ScheduleAction.ScheduleSelected(schedule)) },
                    { accept(ScheduleAction.LoadMore) },
                    { accept(ScheduleAction.RetryClicked) },
                )
            }
        }
    }

    /** The screen's callbacks' name for [react]. */
    private fun accept(action: ScheduleAction) = react(action)

    companion object
}
