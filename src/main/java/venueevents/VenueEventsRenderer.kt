/*
 * Draws the venue events screen in Compose and turns each user gesture into an Action passed to
 * react. View state comes in through stateFlow and is recomposed as it changes. One-off effects
 * arrive on the EventChannel bus and open either the sign-in alert or the date range picker, both
 * through the given FragmentManager. The renderer observes its lifecycle owner and, on each
 * resume, reports the current lists and tab. Handlers that send lists with an action read
 * currentState when the click happens, not the state captured at composition.
 */
package venueevents

import androidx.compose.foundation.layout.Arrangement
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
import app.core.common.ErrorType2
import kotlinx.coroutines.flow.Flow
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.content.Event
import app.core.common.DayWithSchedules
import app.core.common.ErrorType
import app.domain.event.PosterSection
import app.eventbus.EventBus
import app.eventbus.EventChannel
import venueevents.blocks.EventsAndSchedulesBlock
import venueevents.blocks.TobBarBlock
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import app.badge2.BottomSubtitleNavbarState
import app.badge2.DesignSystemTheme as DesignTheme
import app.badge2.NavBar
import app.badge2.Toast
import app.badge2.rememberToastState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import platform.Renderer
import ru.telvolin.design.ModalDialog
import app.badge2.DesignSystemTheme as AppTheme
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState

/**
 * Until the state flow delivers real state, both lists show as loading under an empty title on the
 * AFISHA tab.
 */
@OptIn(ExperimentalMaterial3Api::class)
class VenueEventsRenderer(
  lifecycleOwner: LifecycleOwner,
  view: ComposeView,
  private val fragmentManager: FragmentManager
) : Renderer<VenueEventsRenderer.Action, VenueEventsRenderer.ViewState>(
  lifecycleOwner,
  VenueEventsRenderer.ViewState(
    venueTitle = "",
    venueEventsType = PosterSection.AFISHA,
    dateRange = null,
    eventsState = LoadState.Loading,
    schedulesState = LoadState.Loading
  )
),
  EventBus<VenueEventsRenderer.Effect> by EventChannel(),
  DefaultLifecycleObserver {

  /**
   * Holds the sign-in dialog while it is shown. A non-null value blocks a second dialog, and
   * dismissAuthorizationDialog resets it.
   */
  private var dialog: DialogFragment? = null

  init {
    // Registers this renderer so that onResume below runs on every resume of the owner.
    lifecycleOwner.lifecycle.addObserver(this)
    view.setContent {
      AppTheme {
        val viewState by stateFlow.collectAsState()
        // Both list states are remembered at this level, so each list keeps its own scroll
        // position through recompositions of the block below.
        val schedulesListState = rememberLazyListState()
        val eventsListState = rememberLazyListState()
        // scroll behaviour shared by the top bar and the screen content
        val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

        VenueEventsScreen(
          viewState = viewState,
          eventsListState = eventsListState,
          schedulesListState = schedulesListState,
          scrollBehavior = scrollBehavior
        )

        // Effects are collected for as long as this content stays composed.
        SetupEvents(fragmentManager)
      }
    }
  }

  /**
   * dateRange holds an optional start and end, and the top bar shows it only when both are set.
   */
  class ViewState(
    val venueTitle: String,
    val venueEventsType: PosterSection,
    val dateRange: Pair<LocalDate?, LocalDate?>?,
    val eventsState: LoadState<List<Event>, LoadMoreState>,
    val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>
  )

  /**
   * Some actions carry a snapshot of the current lists and tab, read from currentState when they
   * are dispatched.
   */
  sealed interface Action {
    data object AuthorizeClicked : Action
    class CalendarDatesSelected(val start: LocalDate?, val end: LocalDate?) : Action
    class DateRangeChanged(val start: LocalDate?, val end: LocalDate?) : Action
    class EventsLoadFailed(val errorType: ErrorType) : Action
    class SchedulesLoadFailed(val errorType: ErrorType) : Action
    class ScreenResumed(
      val eventsState: LoadState<List<Event>, LoadMoreState>,
      val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
      val venueEventsType: PosterSection
    ) : Action
    class VenueEventsTypeChanged(
      val eventsState: LoadState<List<Event>, LoadMoreState>,
      val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
      val venueEventsType: PosterSection
    ) : Action

    data object BackClicked : Action
    data object CalendarScroll : Action
    data object CalendarClicked : Action
    class EventClicked(val event: Event) : Action
    class EventFavoriteClicked(val event: Event) : Action
    class EventsErrorOccurred(val errorType: ErrorType) : Action
    data object LoadMoreEvents : Action
    data object LoadMoreSchedules : Action
    data object RemoveCalendarFilterClicked : Action
    class SchedulesLinkToPay(
      val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
      val linkToPay: String
    ) : Action
  }

  /**
   * One-off commands sent over the bus and handled in SetupEvents.
   */
  enum class Effect {
    ShowAnonymousLikeAlert, ShowCalendar
  }

  /**
   * Sends the view state held when the screen resumes, along with the selected tab.
   */
  override fun onResume(owner: LifecycleOwner) {
    dispatchAction(
      Action.ScreenResumed(
        eventsState = state.eventsState,
        schedulesState = state.schedulesState,
        venueEventsType = state.venueEventsType
      )
    )
  }

  @Composable
  private fun SetupEvents(fragmentManager: FragmentManager) {
    val wrapperState = rememberToastState()
    Toast(wrapperState)

    val events = events
    // Each effect opens one dialog: ShowAnonymousLikeAlert opens the sign-in alert, and
    // ShowCalendar opens the date range picker.
    events.collectEffect { effect ->
      when (effect) {
        Effect.ShowAnonymousLikeAlert -> showAuthorizeAlert(fragmentManager)
        Effect.ShowCalendar -> showDatePicker()
      }
    }
  }

  @Composable
  private fun VenueEventsScreen(
    viewState: ViewState,
    eventsListState: LazyListState,
    schedulesListState: LazyListState,
    scrollBehavior: TopAppBarScrollBehavior
  ) {
    // The nav bar sits outside the Scaffold, so it stays in place while the Scaffold's top bar
    // collapses with scrolling.
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The bar shows a fixed title with the venue title below it, and its click dispatches
      // BackClicked.
      NavBar(
        state = BottomSubtitleNavbarState(
          "События",
          viewState.venueTitle
        ),
        onClick = { dispatchAction(Action.BackClicked) }
      )

      Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
          VenueEventsTopBar(
            venueEventsType = viewState.venueEventsType,
            dateRange = viewState.dateRange,
            scrollBehavior = scrollBehavior,
            onFilterToggleChanged = { isChecked: Boolean ->
              if (isChecked) {
                // When the toggle reports checked, the click clears the date filter; otherwise it
                // asks for the calendar.
                dispatchAction(Action.RemoveCalendarFilterClicked)
              } else {
                dispatchAction(Action.CalendarClicked)
              }
            },
            onCalendarRangeChosen = { startDate, endDate ->
              dispatchAction(
                Action.DateRangeChanged(
                  start = startDate,
                  end = endDate
                )
              )
            },
            onVenueEventsTypeChanged = { venueEventsType ->
              dispatchAction(
                Action.VenueEventsTypeChanged(
                  eventsState = state.eventsState,
                  schedulesState = state.schedulesState,
                  venueEventsType = venueEventsType
                )
              )
            },
            onCalendarOpened = { dispatchAction(Action.CalendarScroll) }
          )
        },
        containerColor = DesignTheme.colors.backgroundPrimary
      ) { contentPadding ->
        EventsAndSchedulesBlock(
          venueEventsType = viewState.venueEventsType,
          eventsState = viewState.eventsState,
          schedulesState = viewState.schedulesState,
          eventsListState = eventsListState,
          schedulesListState = schedulesListState,
          contentPadding = contentPadding,
          eventClicked = { event ->
            dispatchAction(
              Action.EventClicked(event = event)
            )
          },
          eventLiked = { event ->
            dispatchAction(
              Action.EventFavoriteClicked(event = event)
            )
          },
          eventsLoadFailed = { errorType ->
            dispatchAction(
              Action.EventsLoadFailed(errorType = errorType)
            )
          },
          schedulesLoadFailed = { errorType ->
            dispatchAction(
              Action.SchedulesLoadFailed(errorType = errorType)
            )
          },
          schedulePayClicked = { linkToPay ->
            dispatchAction(
              Action.SchedulesLinkToPay(
                schedulesState = state.schedulesState,
                linkToPay = linkToPay
              )
            )
          },
          schedulesLoadMoreClicked = { dispatchAction(Action.LoadMoreSchedules) },
          eventsLoadMoreClicked = { dispatchAction(Action.LoadMoreEvents) },
          favoriteLoadFailed = { errorType ->
            dispatchAction(
              Action.EventsErrorOccurred(errorType = errorType)
            )
          }
        )
      }
    }
  }

  /**
   * Returns early while a dialog is shown, so repeated anonymous likes give a single alert.
   */
  private fun showAuthorizeAlert(fragmentManager: FragmentManager) {
    if (dialog != null) return

    val builder = ModalDialog.ConfirmBuilder()
    builder.setTitle("Авторизация")
    builder.setMessage("Чтобы ставить лайки и добавлять события в «Избранное», войдите со своим номером")
    builder.setPrimaryButtonText("Войти")
    // The dialog is closed before AuthorizeClicked is sent, so the guard is already free if
    // sign-in leads to the alert again.
    builder.withPrimaryButtonClickListener {
      dismissAuthorizationDialog()
      dispatchAction(Action.AuthorizeClicked)
    }
    builder.withCancelButtonText("Отмена")
    // The cancel button and any other cancel both clear the field, so a later like can show the
    // alert again.
    builder.withCancelButtonClickListener {
      dismissAuthorizationDialog()
    }
    builder.withCancelAction {
      dismissAuthorizationDialog()
    }

    dialog = builder.build()

    dialog?.show(
      fragmentManager,
      ModalDialog.TAG
    )
  }

  private fun showDatePicker() {
    // Today's local date, taken as midnight UTC in milliseconds, which is the form the picker uses
    // for days.
    val today = LocalDate
      .now()
      .atStartOfDay()
      .toInstant(ZoneOffset.UTC)
      .toEpochMilli()

    // The calendar starts at today and disables earlier days, so only a range from today onward
    // can be picked.
    val calendarConstraints = CalendarConstraints
      .Builder()
      .setStart(today)
      .setValidator(DateValidatorPointForward.from(today))
      .build()

    val picker =
      MaterialDatePicker.Builder.dateRangePicker()
        .setTitleText("")
        .setPositiveButtonText("Готово")
        .setNegativeButtonText("Отмена")
        .setCalendarConstraints(calendarConstraints)
        .build()

    // Picked millis are turned back into dates in UTC, matching the picker's midnight values.
    val onDateRangeSelected = { range: androidx.core.util.Pair<Long, Long> ->
      val start = range.first.epochMillisToLocalDate()
      val end = range.second.epochMillisToLocalDate()
      dispatchAction(
        Action.CalendarDatesSelected(start = start, end = end)
      )
    }

    // Only the positive button dispatches anything, so cancelling the picker leaves the filter as
    // it was.
    picker.addOnPositiveButtonClickListener(onDateRangeSelected)

    picker.show(fragmentManager, "date-range-picker")
  }

  /**
   * Converts with ZoneOffset.UTC, so the same millis give the same date on devices in any zone.
   */
  private fun Long.epochMillisToLocalDate(): LocalDate =
    Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

  /**
   * Dismisses the dialog if one is shown, then clears the guard so the next alert can appear.
   */
  private fun dismissAuthorizationDialog() {
    dialog?.dismiss()
    dialog = null
  }

  companion object

  /** The current view state, as the handlers read it when they dispatch. */
  private val state: ViewState get() = currentState

  /**
   * Every UI callback reaches the renderer's react through this method.
   */
  private fun dispatchAction(action: Action) = react(action)

  /** Runs [action] on each effect of this flow while the composition lasts. */
  @Composable
  private fun <T> Flow<T>.collectEffect(action: (T) -> Unit) {
    // Keyed on the flow itself, so collection restarts only if a different flow instance is
    // passed.
    LaunchedEffect(this) { collect { action(it) } }
  }

  /** The venue events' top bar (tabs and calendar) under the names this screen passes. */
  @Composable
  private fun VenueEventsTopBar(
    venueEventsType: PosterSection,
    dateRange: Pair<LocalDate?, LocalDate?>?,
    scrollBehavior: TopAppBarScrollBehavior,
    onFilterToggleChanged: (Boolean) -> Unit,
    onCalendarRangeChosen: (LocalDate, LocalDate?) -> Unit,
    onVenueEventsTypeChanged: (PosterSection) -> Unit,
    onCalendarOpened: () -> Unit,
  ) = TobBarBlock(
    scrollBehavior = scrollBehavior,
    range = dateRange?.let { (start, end) -> if (start != null && end != null) start to end else null },
    venueEventsType = venueEventsType,
    onCalendarClick = onFilterToggleChanged,
    onDateClick = onCalendarRangeChosen,
    onTabSelect = onVenueEventsTypeChanged,
    onCalendarScroll = onCalendarOpened,
  )

  /** The events and schedules lists under the names this screen passes. */
  @Composable
  private fun EventsAndSchedulesBlock(
    venueEventsType: PosterSection,
    eventsState: LoadState<List<Event>, LoadMoreState>,
    schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
    eventsListState: LazyListState,
    schedulesListState: LazyListState,
    contentPadding: PaddingValues,
    eventClicked: (Event) -> Unit,
    eventLiked: (Event) -> Unit,
    eventsLoadFailed: (ErrorType2) -> Unit,
    schedulesLoadFailed: (ErrorType2) -> Unit,
    schedulePayClicked: (String) -> Unit,
    schedulesLoadMoreClicked: () -> Unit,
    eventsLoadMoreClicked: () -> Unit,
    favoriteLoadFailed: (ErrorType2) -> Unit,
  ) = venueevents.blocks.EventsAndSchedulesBlock(
    selectedTab = venueEventsType,
    eventsState = eventsState,
    schedulesState = schedulesState,
    eventsListState = eventsListState,
    schedulesListState = schedulesListState,
    contentPadding = contentPadding,
    onClickEvent = eventClicked,
    onLikeEvent = eventLiked,
    onRetryEvent = eventsLoadFailed,
    onRetrySchedule = schedulesLoadFailed,
    onBuyClick = schedulePayClicked,
    onLoadMoreSchedules = schedulesLoadMoreClicked,
    onLoadMoreEvents = eventsLoadMoreClicked,
    onErrorShowed = favoriteLoadFailed,
  )
}
