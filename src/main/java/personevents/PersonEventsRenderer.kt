/*
 * Shows a Compose screen of a person's schedules grouped by day, with a navbar, a collapsing top
 * bar that holds a date-range filter, and a date-range picker dialog. Taps in the composables and
 * picks in the picker become Action values passed to react, while the drawn State comes from the
 * Renderer base's stateFlow. The dialog opens through a one-shot UiEvent sent on the EventBus.
 * SetupEvents collects those events into a remembered slot, and while the slot holds ShowCalendar
 * a LaunchedEffect shows the picker, whose dismiss listener clears the slot again. The renderer
 * also watches the lifecycle and reacts on each resume.
 */
package personevents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import di2.SchedulesBlock
import di2.TobBarBlock as TopBarBlock
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import app.core.common.DayWithSchedules
import app.core.common.ErrorType
import app.eventbus.EventBus
import app.eventbus.EventChannel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.Flow
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import platform.Renderer
import app.badge2.DesignSystemTheme as AppTheme
import app.badge2.BottomSubtitleNavbarState
import app.badge2.NavBar
import app.badge2.DesignSystemTheme as UiTheme

/**
 * Starts with no date range and schedules Loading, and is both the EventBus for its own UiEvent
 * values and a lifecycle observer.
 */
@OptIn(ExperimentalMaterial3Api::class)
class PersonEventsRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
    private val fragmentManager: FragmentManager,
    private val title: String,
) : Renderer<PersonEventsRenderer.Action, PersonEventsRenderer.State>(
    lifecycleOwner = lifecycleOwner,
    initialState = State(
        dateRange = null,
        schedulesState = LoadState.Loading,
    )
), EventBus<PersonEventsRenderer.UiEvent>, DefaultLifecycleObserver {

    /**
     * Backs both send and events, so any UiEvent sent from outside reaches the collector in
     * SetupEvents.
     */
    private val eventsHolder = EventChannel<UiEvent>()

    init {
        // Registered here so that onResume is called for this renderer.
        lifecycleOwner.lifecycle.addObserver(this)
        view.setContent {
            AppTheme {
                val state by stateFlow.collectAsState()
                // Holds the last UiEvent received, and null means no dialog is pending. It is
                // remembered so that it survives recomposition.
                val showCalendar = remember { mutableStateOf<UiEvent?>(null) }
                val lazyListState = rememberLazyListState()
                // The top bar hides when the list scrolls down and comes back on any scroll up.
                // This only works through the nestedScroll modifier on the Scaffold below.
                val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
                VenueEventsScreen(
                    state = state,
                    lazyListState = lazyListState,
                    scrollBehavior = scrollBehavior,
                )
                SetupEvents(showCalendar = showCalendar)
            }
        }
    }

    @Composable
    private fun SetupEvents(
        showCalendar: MutableState<UiEvent?>,
    ) {
        // Each event overwrites the slot. Since the value is compared by equality, a second
        // ShowCalendar that arrives while one is pending changes nothing, so no second picker is
        // started.
        collectEvents(events) { ev -> showCalendar.value = ev }
        when (showCalendar.value) {
            // LaunchedEffect(Unit) runs once for as long as this branch stays composed. When
            // onDismiss sets the slot to null the branch leaves composition, so a later
            // ShowCalendar starts a new effect and a new picker.
            UiEvent.ShowCalendar -> LaunchedEffect(Unit) { showDateRangePicker(onDismiss = { showCalendar.value = null }) }
            null -> Unit
        }
    }

    /**
     * The pay callback reads currentState when it is clicked rather than the state passed in, so
     * the action carries the latest schedules.
     */
    @Composable
    private fun VenueEventsScreen(
        state: State,
        lazyListState: LazyListState,
        scrollBehavior: TopAppBarScrollBehavior,
    ) {
        Column {

            // Navbar
            NavBar(
                state = BottomSubtitleNavbarState(
                    subtitle = "События",
                    title = title,
                ),
                onClick = {
                    react(Action.BackClicked)
                },
            )

            // Passes the list's scroll to the top bar's scroll behavior so that the bar collapses
            // and expands.
            Scaffold(
                modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                containerColor = UiTheme.colors.background,
                topBar = {
                    TopBarBlock(
                        scrollBehavior,
                        state.dateRange,
                        { hasDateFilter ->
                            // a tap on an active date filter removes it, otherwise the calendar opens
                            if (hasDateFilter) {
                                react(Action.RemoveCalendarFilterClicked)
                            } else {
                                react(Action.CalendarClicked)
                            }
                        },
                        { start, end -> react(Action.DateRangeChanged(start, end)) },
                        { react(Action.CalendarScroll) },
                    )
                },
            ) { contentPadding ->
                SchedulesBlock(
                    schedules = state.schedulesState,
                    lazyListState = lazyListState,
                    contentPadding = contentPadding,
                    onError = { errorType -> react(Action.ErrorOccurred(errorType)) },
                    onPayClick = { linkToPay ->
                        react(Action.PaymentLinkClicked(currentState.schedulesState, linkToPay))
                    },
                    onLoadMore = { react(Action.LoadMoreSchedules) },
                    onErrorShown = { errorType -> react(Action.ErrorShown(errorType)) },
                )
            }
        }
    }

    /**
     * A null dateRange means no date filter is set. Since this is a plain class, equality is by
     * identity.
     */
    class State(
        val dateRange: Pair<LocalDate, LocalDate>?,
        val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
    )

    /**
     * Every tap, picker result and resume signal reaches the base through these actions.
     * DateRangeSelected comes from the picker dialog, while DateRangeChanged comes from the top
     * bar.
     */
    sealed interface Action {
        data object BackClicked : Action
        class PaymentLinkClicked(
            val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
            val linkToPay: String,
        ) : Action
        data object CalendarClicked : Action
        class DateRangeSelected(val start: LocalDate?, val end: LocalDate?) : Action
        data object CalendarScroll : Action
        class ErrorShown(val errorType: ErrorType) : Action

        // SCHEDULES
        data object LoadMoreSchedules : Action
        class DateRangeChanged(val start: LocalDate?, val end: LocalDate?) : Action
        data object RemoveCalendarFilterClicked : Action
        /**
         * Sent on every resume with the schedules state that is current at that moment.
         */
        class SchedulesLoaded(
            val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        ) : Action

        class ErrorOccurred(val errorType: ErrorType) : Action
    }

    enum class UiEvent {
        ShowCalendar
    }

    /**
     * Opens a range picker whose calendar starts at today's month, with days before today
     * disabled.
     */
    private fun showDateRangePicker(onDismiss: () -> Unit) {
        // Today is taken in the device's default zone and then pinned to UTC midnight, as the
        // picker expects.
        val today = LocalDate.now()
        // MaterialDatePicker ожидает utc миллисекунды
        val millis = today.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()

        val picker =
            MaterialDatePicker.Builder.dateRangePicker()
                .setTitleText("")
                .setPositiveButtonText("Готово")
                .setNegativeButtonText("Отмена")
                .setCalendarConstraints(
                    CalendarConstraints.Builder()
                        .setStart(millis)
                        .setValidator(DateValidatorPointForward.from(millis))
                        .build()
                )
                .build()
                .also { p ->
                    p.addOnPositiveButtonClickListener {
                        // Selections are UTC-midnight millis, which means multiples of 86_400_000.
                        // Reading them back in UTC gives the same calendar day that was tapped,
                        // whatever the device's offset, while a local zone west of UTC would shift
                        // it one day earlier.
                        val start = it.first.toLocalDate()
                        val end = it.second.toLocalDate()

                        react(Action.DateRangeSelected(start, end))
                    }

                    // A DialogFragment dismiss fires on every close, including after the positive
                    // button. So the pending slot is cleared whether or not a range was picked.
                    p.addOnDismissListener {
                        onDismiss()
                    }
                }
        // Shown on the fragment manager given to the constructor, so the dialog needs a live
        // FragmentManager.
        picker.show(fragmentManager, "date-range-picker")
    }

    // util
    private fun Long.toLocalDate(): LocalDate =
        Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

    override suspend fun send(event: UiEvent) = eventsHolder.send(event)
    override val events: Flow<UiEvent>
        get() = eventsHolder.events

    /**
     * Runs on every resume, the first one included, and hands back whatever schedules state is
     * current at that moment.
     */
    override fun onResume(owner: LifecycleOwner) {
        react(Action.SchedulesLoaded(currentState.schedulesState))
    }

    companion object

    /** Runs [action] on each event of [flow] while this composition lasts. */
    @Composable
    private fun <T> collectEvents(flow: Flow<T>, action: (T) -> Unit) {
        // Collection runs inside the composition and is cancelled when the caller leaves it.
        LaunchedEffect(flow) { flow.collect { action(it) } }
    }

    /** The design's schedule list under the names this screen passes. */
    @Composable
    private fun SchedulesBlock(
        schedules: LoadState<List<DayWithSchedules>, LoadMoreState>,
        lazyListState: LazyListState,
        contentPadding: PaddingValues,
        onError: (ErrorType) -> Unit,
        onPayClick: (String) -> Unit,
        onLoadMore: () -> Unit,
        onErrorShown: (ErrorType) -> Unit,
    ) = di2.SchedulesBlock(schedules, lazyListState, contentPadding, onError, onErrorShown, onPayClick, onLoadMore)
}
