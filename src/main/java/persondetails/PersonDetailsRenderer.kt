/*
 * Draws the person screen into a ComposeView from the renderer's state flow and turns each user
 * action into an Event passed to react. One-off Effects arriving through the EventBus open a
 * description sheet or a date range picker. The init block first registers the renderer as a
 * lifecycle observer, so resumes send Event.Resumed, and then sets the Compose content once; each
 * new State recomposes renderScreen. Effects are kept in a remembered MutableState, and
 * setupEvents shows the dialog that matches it; closing that dialog sets the state back to null so
 * the same effect can open it again.
 */
package persondetails

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cashback.toolbar.ToolbarBlock
import cashback.toolbar.descriptionBlock
import cashback.toolbar.headerBlock
import cashback.toolbar.schedulesBlock
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import persondetails.components.Separator
import app.content.PersonInfo
import app.badge2.DesignSystemTheme as DesignTheme
import app.eventbus.EventBus
import app.eventbus.EventChannel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull
import persondetails.modals.DescriptionFragment
import platform.Renderer
import ru.telvolin.design.SheetDialog
import app.core.common.DayWithSchedules
import app.core.common.ErrorType2
import app.calendar.DefaultContent
import app.badge2.DesignSystemTheme as AppTheme
import util.setOnSingleClickListener

/**
 * Renderer экрана с подробной информацией о персоне: шапка, расписание и описание.
 */
internal class PersonDetailsRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
    private val fragmentManager: FragmentManager,
    private val allowClose: Boolean,
) : Renderer<PersonDetailsRenderer.Event, PersonDetailsRenderer.State>(
    lifecycleOwner = lifecycleOwner,
    initialState = State(
        schedulesState = LoadState.Loading,
        personState = LoadState.Loading,
    ),
), EventBus<PersonDetailsRenderer.Effect> by EventChannel(), DefaultLifecycleObserver {

    private var dialog: DialogFragment? = null

    init {
        // addObserver replays the lifecycle events up to the owner's current state, so a renderer
        // created while the owner is already resumed still gets onResume once.
        lifecycleOwner.lifecycle.addObserver(this)
        view.setContent {
            AppTheme {
                // State is a plain class without equals, so the StateFlow compares by identity:
                // every new State instance is emitted and recomposes, even when its two fields
                // match the previous ones.
                val stateNullable by stateFlow.collectAsState()
                // Holds the effect being shown, or null when none is. It is remembered so it
                // survives recomposition. With the default structural equality, assigning
                // ShowCalendar while it is already set does not recompose, so a second request
                // while the picker is open opens nothing.
                val eventState = remember { mutableStateOf<Effect?>(null) }
                val scrollState = rememberScrollState()
                // Runs on every recomposition with the latest State. Every callback built inside
                // captures this state, so the events they send carry the snapshot last drawn, not
                // a later one.
                renderScreen(state = stateNullable, scrollState = scrollState)
                setupEvents(
                    fragmentManager = fragmentManager,
                    effectState = eventState,
                )
            }
        }
    }

    @Composable
    private fun renderScreen(
        state: State,
        scrollState: ScrollState,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The toolbar sits outside the scrolling column, so it stays fixed while the
                // content below scrolls.
                ToolbarBlock.Toolbar(
                    allowClose = allowClose,
                    fragmentManager = fragmentManager,
                    onBack = { react(Event.BackClicked) },
                )
                // weight(1f) gives this column the height left after the toolbar, and that bounded
                // height lets verticalScroll work. The scroll position comes from the remembered
                // scrollState, so it survives recomposition.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The header, schedule and description are built only inside the content
                    // lambda, which receives the PersonInfo. Its second argument is ignored. Error
                    // callbacks are forwarded as events carrying the ErrorType2.
                    DefaultContent.renderState(
                        state = state.personState,
                        onError = { errorType -> react(Event.PersonErrorClicked(errorType)) },
                        onRequestPerson = { errorType -> react(Event.PersonErrorShown(errorType)) },
                    ) { personInfo, _ ->
                        headerBlock(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            title = personInfo.title,
                            subtitle = personInfo.subtitle,
                            onPaySelected = {
                                react(Event.PaymentRequested(state.schedulesState, state.personState))
                            },
                            logo = personInfo.avatarUrl,
                        )
                        // This separator takes its colour from the theme. The one after the
                        // schedule block uses the component's default.
                        Separator.Content(color = DesignTheme.colors.separator)
                        // Selecting a range inline sends DatesSelected, while the expand action
                        // asks for the full-screen picker through CalendarClicked. Retry and pay
                        // events carry both load states as they were at this recomposition.
                        schedulesBlock(
                            onSelectPeriod = { start, end ->
                                react(Event.DatesSelected(start, end))
                            },
                            onExpandClicked = { react(Event.CalendarClicked) },
                            onRetry = {
                                react(Event.PersonScheduleLoaded(state.schedulesState, state.personState))
                            },
                            onErrorShown = { errorType -> react(Event.ScheduleErrorClicked(errorType)) },
                            scheduleState = state.schedulesState,
                            onPayClicked = { linkToPay ->
                                react(Event.PayLinkReady(state.schedulesState, state.personState, linkToPay))
                            },
                            onCalendarScroll = {
                                react(Event.CalendarScroll)
                            }
                        )
                        Separator.Content()
                        descriptionBlock(
                            description = personInfo.shortDescription,
                            onDescriptionClicked = {
                                react(Event.PersonStateChanged(state.personState))
                            }
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun setupEvents(
        fragmentManager: FragmentManager,
        effectState: MutableState<Effect?>,
    ) {
        // Each effect from this EventBus replaces the one held in effectState. One collector per
        // composition, cancelled with it, however often this function recomposes.
        DisposableEffect(Unit) {
            val job = launchCollect(events) { event ->
                effectState.value = event
            }
            onDispose { job.cancel() }
        }
        // Only an effect set by the collector above selects a branch. Setting effectState to null
        // removes the branch from composition, so the next effect of the same kind enters it again
        // and its LaunchedEffect runs anew.
        when (effectState.value) {
            Effect.DescriptionShowed -> {
                showDescriptionModal(fragmentManager) {
                    effectState.value = null
                    dismissDescription()
                }
            }
            Effect.ShowCalendar -> {
                // Keyed on Unit, this opens the picker once for as long as ShowCalendar stays set.
                // The dismiss callback clears the effect.
                LaunchedEffect(Unit) {
                    showDateRangePicker(fragmentManager) {
                        effectState.value = null
                    }
                }
            }
            null -> {}
        }
    }

    @Composable
    private fun showDescriptionModal(
        fragmentManager: FragmentManager,
        onDismiss: () -> Unit,
    ) {
        // The person is read once, when this branch enters composition. If there is no loaded data
        // or no full description, nothing is shown and onDismiss is not called here.
        val person = currentState.personState.dataOrNull
        LaunchedEffect(Unit) {
        person?.description?.let { description ->
            val sheetFragment = SheetDialog.SheetBuilder()
                .withCloseIcon(true)
                .withTitle("О персоне")
                .withSubtitle(person.title)
                .withFragment(DescriptionFragment.newInstance(description))
                .build()
            // Callbacks are tied to the sheet's lifecycle. The close button is wired at ON_START,
            // and onDismiss also runs at ON_STOP. A tap on the close button therefore calls
            // onDismiss, then again when the dismissed sheet stops.
            sheetFragment.lifecycle.addObserver(
                LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
                    when (event) {
                        Lifecycle.Event.ON_START -> {
                            sheetFragment.closeButton.setOnSingleClickListener {
                                onDismiss.invoke()
                                // dismissAllowingStateLoss does not throw if the fragment state
                                // has already been saved, as it can be after the activity stops.
                                sheetFragment.dismissAllowingStateLoss()
                            }
                        }
                        Lifecycle.Event.ON_STOP -> {
                            onDismiss.invoke()
                        }
                        else -> Unit
                    }
                },
            )
            sheetFragment.show(fragmentManager, SheetDialog.tag)
        }
        }
    }

    private fun showDateRangePicker(fragmentManager: FragmentManager, onDismiss: () -> Unit) {
        // Пикер работает с полуночью по UTC, поэтому сегодняшняя дата переводится в UTC
        val startDate = LocalDate.now().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        // The picker is a range picker. setStart sets where the calendar begins, and the forward
        // validator disables every day before startDate.
        val datePicker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText("")
            .setPositiveButtonText("Готово")
            .setNegativeButtonText("Отмена")
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setStart(startDate)
                    .setValidator(DateValidatorPointForward.from(startDate))
                    .build(),
            )
            .build()
        // The dismiss listener clears the effect however the picker closes, including after a
        // confirmed choice.
        datePicker.addOnDismissListener {
            onDismiss.invoke()
        }
        // Both ends of the range are turned back into dates through UTC, matching how startDate
        // was built.
        datePicker.addOnPositiveButtonClickListener { dates ->
            react(Event.DateRangeSelected(dates.first.millisToLocalDate(), dates.second.millisToLocalDate()))
        }
        datePicker.show(fragmentManager, "date-range-picker")
    }

    /**
     * The picker gives UTC midnight in millis, so the date is read in UTC. For example, 86,400,000
     * ms gives the second day after the epoch in UTC, but in a zone five hours behind UTC the same
     * instant falls at 19:00 on the day before.
     */
    private fun Long.millisToLocalDate(): LocalDate {
        return Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()
    }

    private fun dismissDescription() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * A plain class, not a data class: it has no equals or copy. Updates need a new instance, and
     * two instances never compare equal.
     */
    class State(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        personState: LoadState<PersonInfo, Unit>,
    ) {
        val schedulesState = schedulesState
        val personState = personState
    }

    /**
     * Эффекты изменения состояния.
     */
    sealed interface Effect {

        /**
         * The data objects are equal only to themselves, so effectState sees a repeated effect as
         * no change.
         */
        data object DescriptionShowed : Effect

        data object ShowCalendar : Effect
    }

    /**
     * Действия, подаваемые в систему изменения состояния.
     */
    sealed interface Event {

        data object BackClicked : Event

        data object Resumed : Event

        data object CalendarClicked : Event

        data object CalendarScroll : Event

        class PersonErrorShown(val errorType: ErrorType2) : Event

        class PersonErrorClicked(val errorType: ErrorType2) : Event

        /**
         * Sent with the range chosen in the full picker. DatesSelected carries the range chosen
         * inline in the schedule block.
         */
        class DateRangeSelected(val start: LocalDate?, val end: LocalDate?) : Event

        class ScheduleErrorClicked(val errorType: ErrorType2) : Event

        class DatesSelected(val start: LocalDate?, val end: LocalDate?) : Event

        /**
         * Sent when the description preview is tapped. It carries the person load state as last
         * drawn.
         */
        class PersonStateChanged(val personState: LoadState<PersonInfo, Unit>) : Event

        /**
         * Carries the pay link chosen in the schedule block, together with both load states at the
         * time of the tap.
         */
        class PayLinkReady(
            val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
            val personState: LoadState<PersonInfo, Unit>,
            val linkToPay: String,
        ) : Event

        class PersonScheduleLoaded(
            val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
            val personState: LoadState<PersonInfo, Unit>,
        ) : Event

        class PaymentRequested(
            val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
            val personState: LoadState<PersonInfo, Unit>,
        ) : Event
    }

    /**
     * Sent on every resume, including the first, so the state can be refreshed on each return to
     * the screen.
     */
    override fun onResume(owner: LifecycleOwner) {
        react(Event.Resumed)
    }

    companion object
}

// The person's fields under the names the page reads them by: its header shares the page's link.
private val PersonInfo.subtitle get() = link
private val PersonInfo.avatarUrl get() = imageUrl
/**
 * The screen shows this preview inline, while the description sheet shows the full description.
 */
private val PersonInfo.shortDescription get() = descriptionPreview
