/*
 * Shows a venue details screen in a ComposeView and links it to a state store through Renderer.
 * The composition set up in init reads each new RenderState from stateFlow and draws the toolbar,
 * header, venue load state, events block and description preview. Every user action becomes a
 * ViewEvent passed to dispatchEvent. Effects arriving on the events stream open the sign-in
 * dialog, the date range picker or the description sheet, or copy the address to the clipboard
 * with a toast. The dialog field stops a second sign-in dialog from stacking, and lifecycle
 * registration makes every resume dispatch Resumed.
 */
package venuedetails

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.badge2.DesignSystemTheme as AppTheme
import app.ui.util.setOnSingleClickListener
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import persondetails.components.Separator as SectionDivider
import app.eventbus.EventBus
import app.eventbus.EventChannel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull
import app.content.Event
import app.content.NearVenue
import app.content.Venue2
import app.domain.event.PosterSection
import platform.Renderer
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.SheetDialog
import ru.telvolin.design.SheetDialogFragment
import app.core.common.DayWithSchedules
import app.core.common.ErrorType2
import app.calendar.renderState as LoadStateContent
import app.badge2.DesignSystemTheme as DesignTheme
import app.badge2.Toast
import app.badge2.ToastDefaults
import uikit.ToastPosition
import app.badge2.ToastState
import app.badge2.rememberToastState
import app.badge2.show
import venuedata.SimpleVenue
import app.venue.description.DescriptionFragment
import venuedetails.blocks.DescriptionBlock as VenueDescriptionPreview
import venuedetails.blocks.renderContent as VenueEvents
import venuedetails.blocks.HeaderBlock as VenueHeader
import venuedetails.blocks.ToolbarBlock as VenueToolbar

/**
 * Starts from a placeholder state: a venue with id 0 and empty strings, signed out, the AFISHA tab
 * and all three loads in Loading. The screen draws that until the store publishes a real state.
 * The Effect type of the stream handled in SetupEvents matches the EventBus<Effect> delegation to
 * EventChannel.
 */
internal class VenueDetailsRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
    fragmentManager: FragmentManager,
) : Renderer<VenueDetailsRenderer.ViewEvent, VenueDetailsRenderer.RenderState>(
    lifecycleOwner = lifecycleOwner,
    initialState = RenderState(
        venue = SimpleVenue(0, "", "", ""),
        authorized = false,
        venueEventsType = PosterSection.AFISHA,
        schedulesState = LoadState.Loading,
        eventsState = LoadState.Loading,
        venueState = LoadState.Loading,
    )
),
    EventBus<VenueDetailsRenderer.Effect> by EventChannel(),
    DefaultLifecycleObserver {

    /**
     * Holds the sign-in dialog while it is up. Non-null blocks showAuthorizeDialog from stacking
     * another, and only dismissAuthorizeDialog sets it back to null.
     */
    private var dialog: DialogFragment? = null

    init {
        // After this registration onResume runs on every resume of the owner, including the first,
        // so the store gets Resumed each time the screen comes back.
        lifecycleOwner.lifecycle.addObserver(this)

        // Content is set once. Later states reach the screen only because collectAsState
        // recomposes whenever renderStateFlow emits.
        view.setContent {
            AppTheme {
                val renderState by renderStateFlow.collectAsState()
                // The toast state is created here rather than inside the screen because the screen
                // draws the Toast while SetupEvents shows messages in it, so both need the same
                // instance.
                val toastState = rememberToastState()
                val scrollState = rememberScrollState()
                VenueDetailsScreen(renderState, fragmentManager, scrollState, toastState)
                // Draws nothing and only starts collecting effects. It sits in the same
                // composition so it can share toastState and read LocalContext.
                SetupEvents(fragmentManager, toastState)
            }
        }
    }

    @Composable
    private fun SetupEvents(fragmentManager: FragmentManager, toastState: ToastState) {
        // The context is read during composition because the collector lambda runs outside it,
        // where LocalContext cannot be read.
        val context = LocalContext.current
        // The collection is keyed on the events flow. It restarts only if that flow instance
        // changes and stops when this composition is disposed.
        observe(events) { cityEffect ->
            when (cityEffect) {
                Effect.DescriptionShowed -> showDescription(fragmentManager)
                Effect.ShowAnonymousLikeAlert -> showAuthorizeDialog(fragmentManager)
                Effect.ShowCalendar -> showDatePicker(fragmentManager)
                is Effect.ShowVenueAlert -> copyToClipboard(
                    toastState,
                    context,
                    cityEffect.title, cityEffect.address,
                )
            }
        }
    }

    @Composable
    private fun VenueDetailsScreen(
        renderState: RenderState,
        fragmentManager: FragmentManager,
        scrollState: ScrollState,
        toastState: ToastState,
    ) {
        // Null while the venue is loading or has failed. Only its shareUrl is passed to the
        // header, so the header can show renderState.venue before the full venue arrives.
        val loadedVenue = renderState.venueState.dataOrNull()

        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Placed outside the scrolling column, so the toolbar stays fixed while the
                // content scrolls.
                VenueToolbar(
                    authorized = renderState.authorized,
                    fragmentManager = fragmentManager,
                    onBackClick = { dispatchBackClicked() },
                )
                // weight(1f) gives this column whatever height the toolbar leaves, and that
                // bounded height is what lets verticalScroll work inside it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState)
                ) {
                    // The arguments are positional, so their order must follow HeaderBlock's
                    // parameters. The share lambda reads renderState from this recomposition.
                    VenueHeader(
                        Modifier.padding(horizontal = 20.dp),
                        renderState.venue,
                        loadedVenue?.shareUrl,
                        { dispatchCopyClicked() },
                        { dispatchShareClicked(renderState) },
                    )
                    // Its trailing block receives the loaded NearVenue, so the dividers, events
                    // and description below appear only once venueState has data. Retry sends
                    // VenueErrorRetry with the failed error type.
                    LoadStateContent(
                        renderState.venueState,
                        onErrorShown = { errorType -> dispatchVenueErrorShown(errorType) },
                        onRetryClick = { errorType -> dispatchEvent(ViewEvent.VenueErrorRetry(errorType)) },
                    ) { venue, _ ->
                        val dividerLineColor = DesignTheme.colors.backgroundSecondary
                        // In dark theme the divider fill equals its line color. In light theme the
                        // fill is backgroundPrimary and differs from the line.
                        val dividerColor = if (isSystemInDarkTheme()) {
                            DesignTheme.colors.backgroundSecondary
                        } else {
                            DesignTheme.colors.backgroundPrimary
                        }
                        SectionDivider(dividerColor, dividerLineColor)
                        // Every argument is positional and must follow renderContent's parameter
                        // order. Each lambda captures renderState from this recomposition, so the
                        // events it sends carry the schedules, events and tab in effect when the
                        // screen last recomposed.
                        VenueEvents(
                            renderState.venueEventsType,
                            { startDate, endDate ->
                                dispatchEvent(ViewEvent.DateRangeSelected(renderState, startDate, endDate))
                            },
                            { _ -> dispatchEvent(ViewEvent.CalendarClicked) },
                            { venueEventsType ->
                                dispatchEvent(
                                    ViewEvent.EventsTypeSelected(
                                        schedulesState = renderState.schedulesState,
                                        eventsState = renderState.eventsState,
                                        venueEventsType = venueEventsType,
                                    )
                                )
                            },
                            { event -> dispatchEvent(ViewEvent.EventClicked(event)) },
                            { event -> dispatchEvent(ViewEvent.EventFavoriteClicked(event)) },
                            {
                                // Sends the current loads and tab back to the store, so the
                                // handler can judge what loaded without reading state separately.
                                dispatchEvent(
                                    ViewEvent.ContentLoaded(
                                        schedulesState = renderState.schedulesState,
                                        eventsState = renderState.eventsState,
                                        venueEventsType = renderState.venueEventsType,
                                    )
                                )
                            },
                            { errorType -> dispatchEvent(ViewEvent.EventsErrorShown(errorType)) },
                            { errorType -> dispatchEvent(ViewEvent.EventsErrorRetry(errorType)) },
                            renderState.eventsState,
                            renderState.schedulesState,
                            { linkToPay ->
                                dispatchEvent(ViewEvent.PayLinkClicked(renderState.schedulesState, linkToPay))
                            },
                            { dispatchEvent(ViewEvent.CalendarScroll) },
                            { errorType -> dispatchEvent(ViewEvent.SchedulesErrorRetry(errorType)) },
                        )
                        // shortDescription is the descriptionPreview extension at the end of the
                        // file. When it is null, a 20dp band in the elevated background replaces
                        // both the divider and the preview.
                        if (venue.shortDescription != null) {
                            val descriptionDividerColor = if (isSystemInDarkTheme()) {
                                DesignTheme.colors.backgroundSecondary
                            } else {
                                DesignTheme.colors.backgroundPrimary
                            }
                            // Only one color is passed here, unlike the divider above, which also
                            // gets a line color.
                            SectionDivider(descriptionDividerColor)
                            VenueDescriptionPreview(
                                venue.shortDescription.toString(),
                                { dispatchEvent(ViewEvent.ShowDescriptionClicked) },
                            )
                        } else {
                            // Inside the scrolling column the height is unbounded, so fillMaxSize
                            // spans only the width and height(20.dp) sets the band's height.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(DesignTheme.colors.backgroundSecondaryElevated)
                                    .height(20.dp)
                            )
                        }
                    }
                }
            }
            // A full-screen overlay drawn after the content column, so the toast sits above it,
            // 16dp from the bottom, whatever the scroll position.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 16.dp),
                contentAlignment = Alignment.BottomCenter,
            ) {
                Toast(toastState, position = ToastPosition.bottom())
            }
        }
    }

    private fun dispatchBackClicked() {
        dispatchEvent(VenueDetailsRenderer.ViewEvent.BackClicked)
    }

    private fun dispatchCopyClicked() {
        dispatchEvent(VenueDetailsRenderer.ViewEvent.CopyClicked)
    }

    /**
     * Attaches the schedules, events and tab from the given state, so the share handler sees the
     * state that was on screen when the tap happened.
     */
    private fun dispatchShareClicked(renderState: RenderState) {
        dispatchEvent(VenueDetailsRenderer.ViewEvent.VenueShareClicked(
            schedulesState = renderState.schedulesState,
            eventsState = renderState.eventsState,
            venueEventsType = renderState.venueEventsType
        ))
    }

    private fun dispatchVenueErrorShown(errorType: ErrorType2) {
        dispatchEvent(VenueDetailsRenderer.ViewEvent.VenueErrorShown(errorType))
    }

    private fun dispatchSchedulesErrorShown(errorType: ErrorType2) {
        dispatchEvent(VenueDetailsRenderer.ViewEvent.SchedulesErrorRetry(errorType))
    }

    private fun copyToClipboard(
        toastState: ToastState, context: Context, label: String, text: String,
    ) {
        // setPrimaryClip replaces whatever the clipboard held. The label comes from the effect's
        // title and the copied text from its address.
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(label, text)
        clipboardManager.setPrimaryClip(clipData)

        // The toast appears only after the clip is set and reuses the toastState held by the
        // composition.
        toastState.show(
            message = "Адрес скопирован в буфер обмена",
            icon = ToastDefaults.doneIcon()
        )
    }

    private fun showAuthorizeDialog(fragmentManager: FragmentManager) {
        // Calls made while a dialog is up do nothing. Every way out of the dialog ends in
        // dismissAuthorizeDialog, which reopens this path.
        if (dialog != null) return

        // Each callback is a method reference to this renderer, so confirming, cancelling and the
        // cancel action all run through the same reset.
        dialog = ModalDialog.ConfirmBuilder().apply {
            title = "Авторизация"
            message =
                "Чтобы ставить лайки и добавлять события в «Избранное», войдите со своим номером"
            primaryButtonText = "Войти"
            setPrimaryButtonClickListener(::onAuthorizeClicked)
            withSecondaryButtonText = "Отмена"
            withSecondaryButtonClickListener(::onAuthorizeCancelClicked)
            // The cancel path resets the field too; otherwise dialog would stay non-null and every
            // later ShowAnonymousLikeAlert would be ignored.
            cancelAction = ::onAuthorizeDismissed
        }.build()

        dialog?.show(fragmentManager, ModalDialog.TAG)
    }

    private fun onAuthorizeClicked(view: View) {
        // AuthorizeClicked is sent before the dialog closes, so the store gets it even though the
        // dialog is being torn down.
        dispatchEvent(ViewEvent.AuthorizeClicked)
        dismissAuthorizeDialog()
    }

    private fun onAuthorizeCancelClicked(view: View) {
        dismissAuthorizeDialog()
    }

    private fun onAuthorizeDismissed() {
        dismissAuthorizeDialog()
    }

    private fun dismissAuthorizeDialog() {
        // Setting the field to null is what lets showAuthorizeDialog open a new dialog next time.
        dialog?.dismiss()
        dialog = null
    }

    private fun showDatePicker(fragmentManager: FragmentManager) {
        val today = LocalDate.now()
        // Takes today's date in the device zone and uses its midnight at UTC, which is how the
        // picker keys its days. Just after local midnight at UTC+3 the device is already on the
        // new day, so todayMillis is that new day at 00:00 UTC and the picker allows it.
        val todayMillis = today.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()

        // Range picker that starts at today and does not allow past dates
        val datePicker =
            MaterialDatePicker.Builder.dateRangePicker().setTitleText("")
                .setPositiveButtonText("Готово").setNegativeButtonText("Отмена").setCalendarConstraints(
                    CalendarConstraints.Builder()
                        .setStart(todayMillis)
                        .setValidator(DateValidatorPointForward.from(todayMillis))
                        .build()
                ).build()

        // Only a confirmed selection produces an event. The cancel button or dismissing the picker
        // sends nothing.
        datePicker.addOnPositiveButtonClickListener(::onDateRangePicked)
        datePicker.show(fragmentManager, "date-range-picker")
    }

    private fun onDateRangePicked(pair: Pair<Long, Long>) {
        // Reads the state at confirmation time, not when the picker opened, so the event carries
        // whatever the store holds by then.
        val renderState = renderState
        val start = pair.first.toLocalDate3()
        val end = pair.second.toLocalDate3()

        dispatchEvent(ViewEvent.DateRangeConfirmed(renderState, start, end))
    }

    private fun showDescription(fragmentManager: FragmentManager) {
        // Returns without showing anything if the venue has not loaded or has no description.
        val description = renderState.venueState.dataOrNull()?.description ?: return

        val sheetDialog = SheetDialog.SheetBuilder()
            .withMultiState(true)
            .withTitle("О площадке")
            .withSubtitle(renderState.venue.title)
            .withFragment(
                DescriptionFragment.newInstance(description)
            ).build()

        // The close button gets its listener on every ON_START. By then the fragment's views
        // exist, and the listener is set again if the sheet restarts.
        sheetDialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> sheetDialog.closeButton.setOnSingleClickListener { view ->
                    dismissDescription(sheetDialog, view)
                }
                else -> Unit
            }
        })
        sheetDialog.show(fragmentManager, SheetDialog.TAG)
    }

    private fun dismissDescription(sheetDialog: SheetDialogFragment, view: View) {
        // Unlike dismiss, dismissAllowingStateLoss does not throw if the host has already saved
        // its state.
        sheetDialog.dismissAllowingStateLoss()
    }

    /**
     * Reading the millis at UTC rather than the device zone keeps the picker's day. At a negative
     * offset, the device zone would turn a UTC midnight into the evening of the day before.
     */
    private fun Long.toLocalDate3(): LocalDate {
        // Converts UTC-midnight epoch millis from the picker to a calendar date, read at UTC.
        return Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()
    }

    /**
     * Fires on every resume, not just the first, so whatever the store does on Resumed runs again
     * after each return to the screen.
     */
    override fun onResume(owner: LifecycleOwner) {
        dispatchEvent(ViewEvent.Resumed)
    }

    /**
     * One-shot commands from the store, each handled once per item by the collector in
     * SetupEvents.
     */
    sealed interface Effect {
        data object DescriptionShowed : Effect

        /**
         * Handled by copying address to the clipboard with title as the clip label, followed by a
         * toast.
         */
        class ShowVenueAlert(val title: String, val address: String): Effect
        data object ShowAnonymousLikeAlert : Effect
        data object ShowCalendar : Effect
    }

    /**
     * Everything the screen reports to the store through dispatchEvent. Several cases carry a
     * snapshot of the loads and tab taken when the event was created.
     */
    sealed interface ViewEvent {
        data object Resumed : ViewEvent
        data object BackClicked : ViewEvent
        class VenueErrorShown(val errorType: ErrorType2) : ViewEvent
        class SchedulesErrorRetry(val errorType: ErrorType2) : ViewEvent
        class EventsErrorShown(val errorType: ErrorType2) : ViewEvent
        class EventsErrorRetry(val errorType: ErrorType2) : ViewEvent
        /**
         * Built by the events block's loaded callback from the current schedules, events and tab.
         */
        class ContentLoaded(
            val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
            val eventsState: LoadState<List<Event>, LoadMoreState>,
            val venueEventsType: PosterSection,
        ) : ViewEvent
        data object ShowDescriptionClicked : ViewEvent
        /**
         * Carries the tab the user picked together with the loads on screen at that moment.
         */
        class EventsTypeSelected(
            val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
            val eventsState: LoadState<List<Event>, LoadMoreState>,
            val venueEventsType: PosterSection,
        ) : ViewEvent
        class VenueShareClicked(
            val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
            val eventsState: LoadState<List<Event>, LoadMoreState>,
            val venueEventsType: PosterSection,
        ) : ViewEvent
        /**
         * Carries the payment link from the events block and the schedules state at the time of
         * the tap.
         */
        class PayLinkClicked(val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>, val linkToPay: String) : ViewEvent
        class EventClicked(val event: Event) : ViewEvent
        class EventFavoriteClicked(val event: Event) : ViewEvent
        data object CopyClicked : ViewEvent
        data object AuthorizeClicked : ViewEvent
        data object CalendarScroll : ViewEvent
        data object CalendarClicked : ViewEvent
        /**
         * Comes from the inline range callback in the events block. Either date may be null.
         */
        class DateRangeSelected(private val render: RenderState, val startDate: LocalDate?, val endDate: LocalDate?) : ViewEvent
        /**
         * Comes from the picker's confirm button, with both dates converted through toLocalDate3.
         */
        class DateRangeConfirmed(private val render: RenderState, val startDate: LocalDate?, val endDate: LocalDate?) : ViewEvent
        class VenueErrorRetry(val errorType: ErrorType2) : ViewEvent
        class DatesReset(
            val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
            val eventsState: LoadState<List<Event>, LoadMoreState>,
            val venueEventsType: PosterSection,
        ) : ViewEvent
    }

    /**
     * This is a plain class, so two instances are never equal unless they are the same object.
     * Every new instance the store publishes therefore reaches collectAsState and triggers a
     * recomposition.
     */
    class RenderState(
        val venue: Venue2,
        val authorized: Boolean,
        val venueEventsType: PosterSection,
        val schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        val eventsState: LoadState<List<Event>, LoadMoreState>,
        val venueState: LoadState<NearVenue, Unit>,
    )

    companion object {
        /** The screen's state from the store's: the venue, the sign-in flag and the three loads. */
        fun VenueState(
            eventVenue: Venue2,
            isAuthenticated: Boolean,
            venueEventsType: PosterSection,
            eventsState: LoadState<List<Event>, LoadMoreState>,
            venueState: LoadState<NearVenue, Unit>,
            schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        ) = RenderState(eventVenue, isAuthenticated, venueEventsType, schedulesState, eventsState, venueState)
    }

    // The state under the names the screen reads it by.
    private val renderStateFlow get() = stateFlow
    private val renderState get() = currentState

    /** Runs [action] on each item of [flow] while this composition lasts. */
    @Composable
    private fun <T> observe(flow: Flow<T>, action: (T) -> Unit) {
        // Keyed on the flow, so collection survives recomposition, restarts only for a new flow
        // instance and is cancelled when the composable leaves the composition.
        LaunchedEffect(flow) { flow.collect { action(it) } }
    }
}

/** The venue's short description, shown above the full one's button. */
private val NearVenue.shortDescription get() = descriptionPreview
