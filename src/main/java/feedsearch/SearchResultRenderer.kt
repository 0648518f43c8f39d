/*
 * Draws the search result screen into a ComposeView and turns user actions and lifecycle callbacks
 * into Event values sent through the base Renderer's dispatchEvent. The base's stateFlow is
 * collected as Compose state, so each new SearchResultState recomposes the toolbar, sort settings,
 * date bar, result list and filter menu. Navigation commands go the other way: they arrive on the
 * delegated EventChannel and are collected while the content is composed, opening a confirm alert
 * or a date range picker through the given FragmentManager. The alert sits in one field, so a
 * second request is ignored while it is shown.
 */
package feedsearch

import ru.dortavo.mtsliveapp.R
import app.badge2.DesignSystemTheme as DesignTheme
import app.badge2.Toast
import app.badge2.rememberToastState
import app.content.CompositeFilter
import app.content.Event as FeedEvent
import app.eventbus.EventBus
import app.eventbus.EventChannel
import platform.Renderer
import app.feedsearch.toolbar.Settings
import app.feedsearch.toolbar.Toolbar
import app.ui.blocks.FilterMenuBlock
import app.ui.blocks.ScreenStateBlock
import app.badge2.DesignSystemTheme as AppTheme
import searchresult.blocks.TobBarBlock as DateFilterBar
import searchresult.blocks.EventsBlock
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.content.Context
import android.view.View
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import ru.telvolin.design.ModalDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward

/**
 * The opt-in is needed for the Material 3 top app bar scroll behaviour API, which is marked
 * experimental and is used both in renderScreen's parameters and in init.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SearchResultRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
    fragmentManager: FragmentManager,
) : Renderer<SearchResultRenderer.Event, SearchResultRenderer.SearchResultState>(
    lifecycleOwner = lifecycleOwner,
    initialState = SearchResultRenderer.SearchResultState(
        query = "",
        compositeFilter = null,
        sort = "",
        count = 0,
        isFilterActive = false,
        dateRange = null,
        events = emptyList(),
        isLoaded = false,
        isError = false,
        isEmpty = false,
        isLoading = false,
        isAnonymous = false,
        isOnline = false,
        isReadOnly = false
    )
), DefaultLifecycleObserver, EventBus<SearchResultRenderer.NavigationCommand> by EventChannel() {

    /**
     * Commands sent through the delegated EventBus and consumed in setupEvents, one dialog each.
     */
    enum class NavigationCommand{
        ShowAnonymousLikeAlert, ShowCalendar
    }

    companion object

    /**
     * Constructor fields are read-only, while the paging flags below can be set only from inside
     * the class, which the companion's invoke does right after construction.
     */
    class SearchResultState(
        val query: String,
        val compositeFilter: CompositeFilter?,
        val sort: String,
        val count: Int,
        val isFilterActive: Boolean,
        val dateRange: Pair<LocalDate, LocalDate>?,
        val events: List<FeedEvent>,
        val isLoaded: Boolean,
        val isError: Boolean,
        val isEmpty: Boolean,
        val isLoading: Boolean,
        val isAnonymous: Boolean,
        val isOnline: Boolean,
        val isReadOnly: Boolean
    ) {
        // The feature's paging flags, which the events block reads.
        var isLoadingMore = false; private set
        var isErrorMore = false; private set
        var isNoInternetMore = false; private set
        /**
         * Mirrors the hasNextPage argument of the companion's invoke and stays false for states
         * built with the plain constructor, such as the initial one.
         */
        var canLoadMore = false; private set
        /**
         * Returns the very same list as events, not a copy.
         */
        val events2: List<FeedEvent> get() = events

        companion object {
            /** The feature's state under the names the view binder passes. */
            operator fun invoke(
                query: String, compositeFilter: CompositeFilter?, sortingTitle: String, filterCount: Int,
                isSorted: Boolean, initialCalendarRange: Pair<LocalDate, LocalDate>?, events: List<FeedEvent>,
                isLoading: Boolean, isErrorMore: Boolean, isError: Boolean, isNoInternet: Boolean,
                isLoadingMore: Boolean, isNoInternetMore: Boolean, hasNextPage: Boolean,
            ) = SearchResultState(
                query, compositeFilter, sortingTitle, filterCount, isSorted, initialCalendarRange, events,
                isLoaded = !isLoading, isError = isError, isEmpty = events.isEmpty(), isLoading = isLoading,
                isAnonymous = false, isOnline = !isNoInternet, isReadOnly = false,
            ).also {
                it.isLoadingMore = isLoadingMore
                it.isErrorMore = isErrorMore
                it.isNoInternetMore = isNoInternetMore
                it.canLoadMore = hasNextPage
            }
        }
    }

    /**
     * Every user action and lifecycle signal this renderer forwards through dispatch. The renderer
     * itself reacts to none of them.
     */
    sealed interface Event{
        class DateRangeSelected(val from: LocalDate, val to: LocalDate) : Event
        object AlertConfirmed : Event
        object Back : Event
        class AnonymousOnlyToggled(val value: Boolean) : Event
        object Close : Event
        class DateRangeChanged(val from: LocalDate?, val to: LocalDate?) : Event
        object CalendarOpened : Event
        object Reset : Event
        class QueryChanged(val text: String) : Event
        object Dismiss : Event
        class EventClicked(val event: FeedEvent) : Event
        class EventFavorited(val event: FeedEvent) : Event
        object SortPressed : Event
        object FilterPressed : Event
        class SortChanged(val text: String) : Event
        object Resume : Event
        object Refresh : Event
        object SearchPressed : Event
        object Reload : Event
        object CalendarPressed : Event
    }

    /**
     * Lays out a Column of toolbar, sort settings and a Scaffold whose body is the result list.
     * The filter menu is composed after the Column only while state.isFilterActive is true.
     */
    @Composable
    private fun renderScreen(
        state: SearchResultState,
        listState: LazyListState,
        scrollBehavior: TopAppBarScrollBehavior,
    ) {

        Column {

            Toolbar(
                query = state.query,
                onBackClicked = {
                    dispatch(Event.Back)
                },
                onSearchClicked = {
                    dispatch(Event.SearchPressed)
                }
            )

            Settings(
                sort = state.sort,
                count = state.count,
                sortClicked = {
                    dispatch(Event.SortPressed)
                },
                filterClicked = {
                    dispatch(Event.CalendarPressed)
                }
            )

            // Wiring the scroll behaviour's nested scroll connection lets the date bar, which
            // receives the same behaviour, hide as the list scrolls down and come back on any
            // scroll up (enterAlways).
            Scaffold(
                modifier = Modifier
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                topBar = {
                    DateFilterBar(
                        scrollBehavior,
                        state.dateRange,
                        { value -> dispatch(Event.AnonymousOnlyToggled(value)) },
                        { from, to -> dispatch(Event.DateRangeChanged(from, to)) }
                    )
                },
                backgroundColor = DesignTheme.colors.backgroundPrimary
            ) { contentPadding ->
                // Loading, error and empty states wrap the result list
                ScreenStateBlock(
                    state.isLoading,
                    state.isError,
                    state.isOnline,
                    state.events.isEmpty(),
                    paddingValues = contentPadding,
                    onRetryPressed = {
                        dispatch(Event.Refresh)
                    }
                ) {
                    // Gets the whole state rather than single fields, so it can read the paging
                    // flags and events2.
                    EventsBlock(
                        state,
                        listState,
                        { event ->
                            dispatch(Event.EventClicked(event))
                        },
                        { event ->
                            dispatch(Event.EventFavorited(event))
                        },
                        {
                            dispatch(Event.FilterPressed)
                        },
                        {
                            dispatch(Event.Refresh)
                        }
                    )
                }
            }
        }
        // Reset and dismiss are only dispatched; the menu closes when a new state arrives with
        // isFilterActive false.
        if (state.isFilterActive) {
            FilterMenuBlock(
                onResetListener = { dispatch(Event.Reset) },
                onDismissRequest = { dispatch(Event.Dismiss) }
            )
        }
    }

    /**
     * Hosts the toast and starts collecting navigation commands. The context is read from the
     * composition so dialog strings resolve against the current configuration.
     */
    @Composable
    private fun setupEvents(fragmentManager: FragmentManager){
        Toast(rememberToastState())
        val context = LocalContext.current

        // events is the flow exposed by the delegated EventChannel. Collection runs inside a
        // LaunchedEffect, so commands are acted on only while this content is composed.
        collectState(events){ navEvent ->
            when(navEvent){
                NavigationCommand.ShowAnonymousLikeAlert->{
                    showAlert(context,fragmentManager)
                }

                NavigationCommand.ShowCalendar->{
                    showDateRangePicker(context,fragmentManager)
                }
            }
        }
    }

    /**
     * Holds the confirm alert currently on screen. A non-null value blocks showAlert, and each of
     * the alert's exits clears it through dismissAlert.
     */
    private var dateDialog: DialogFragment? = null

    private fun showAlert(context: Context, fragmentManager: FragmentManager){
        // Only one alert is shown at a time
        if(dateDialog != null) return

        val modalBuilder = ModalDialog.ConfirmBuilder()
        modalBuilder.setTitle(context.getString(R.string.feed_search_alert_title))
        modalBuilder.setMessage(
            context.getString(R.string.feed_search_alert_message)
        )
        modalBuilder.setPrimaryButtonText(context.getString(R.string.feed_search_alert_confirm))
        modalBuilder.setPrimaryButtonClickListener(::onAlertConfirm)
        modalBuilder.withSecondaryButtonText(context.getString(R.string.feed_search_alert_cancel))
        modalBuilder.withSecondaryButtonClickListener(::onAlertCancel)
        modalBuilder.setCancelAction(::onAlertDismissed)
        // The dialog is stored before show so that any showAlert arriving afterwards already sees
        // it and returns early.
        modalBuilder.build().also{
            dateDialog = it
            it.show(
                fragmentManager,
                ModalDialog.TAG
            )
        }
    }

    /**
     * The safe call makes repeated calls harmless. Resetting to null is what lets the next
     * ShowAnonymousLikeAlert open a new alert.
     */
    private fun dismissAlert() {
        dateDialog?.dismiss()
        dateDialog = null
    }

    /**
     * The View parameter is unused and exists only to match the button listener signature. Only
     * the primary button dispatches AlertConfirmed; cancel and dismissal just close the alert.
     */
    private fun onAlertConfirm(button: View) {
        dispatch(Event.AlertConfirmed)
        dismissAlert()
    }

    private fun onAlertCancel(button: View) {
        dismissAlert()
    }

    private fun onAlertDismissed() {
        dismissAlert()
    }


    /**
     * Each call builds a new picker that is not tracked in dateDialog, so repeated ShowCalendar
     * commands each show one. CalendarOpened is dispatched right after show, not when the user
     * picks.
     */
    private fun showDateRangePicker(context: Context, fragmentManager: FragmentManager){
        // Today's date is taken in the device zone but its midnight is expressed in UTC, matching
        // the UTC days the picker works in. Thus the start month and the first selectable day are
        // the device's today.
        val todayStartUtc = LocalDate.now()
            .atStartOfDay()
            .toInstant(ZoneOffset.UTC)
            .toEpochMilli()

        val picker = MaterialDatePicker.Builder
            .dateRangePicker()
            .setTitleText("")
            .setPositiveButtonText(context.getString(R.string.feed_search_date_apply))
            .setNegativeButtonText(context.getString(R.string.feed_search_date_cancel))
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setStart(todayStartUtc)
                    .setValidator(
                        DateValidatorPointForward.from(
                            todayStartUtc
                        )
                    )
                    .build()
            )
            .build()
        // The positive button hands over the selected start and end as epoch millis.
        picker.addOnPositiveButtonClickListener(::onDateRangeSelected)
        picker.show(fragmentManager, "date-range-picker")
        dispatch(Event.CalendarOpened)
    }


    /**
     * Both ends arrive as epoch millis for the chosen days and are turned into dates in UTC,
     * the zone the picker uses for days.
     */
    private fun onDateRangeSelected(selection: androidx.core.util.Pair<Long, Long>) {
        val dateFrom = selection.first.toLocalDate()
        val dateTo = selection.second.toLocalDate()

        dispatch(
            Event.DateRangeSelected(
                from = dateFrom,
                to = dateTo
            )
        )
    }

    /**
     * Converting in UTC keeps the picker's day. For example, a value at 00:00 UTC stays on that
     * same day here, whereas converting in a zone behind UTC would give the day before.
     */
    private fun Long.toLocalDate() =
        Instant.ofEpochMilli(this)
            .atZone(ZoneOffset.UTC)
            .toLocalDate()

    /**
     * Public entry for the host to request a reload, forwarded as Event.Reload.
     */
    fun reload() {
        dispatch(Event.Reload)
    }

    /**
     * Called on every resume because init registers this renderer as a lifecycle observer.
     */
    override fun onResume(owner: LifecycleOwner) {
        dispatch(Event.Resume)
    }

    // The base's calls under the names this screen gives them.
    private fun dispatch(event: Event) = dispatchEvent(event)
    /**
     * stateFlow comes from the base and starts with the initialState passed in the constructor.
     */
    private fun getUiState() = stateFlow

    // Hands each command to [action] while the content is composed.
    @Composable
    private fun <T> collectState(flow: Flow<T>, action: (T) -> Unit) {
        // Keyed on the flow, so the collection restarts only if a different flow instance is
        // passed, and it is cancelled when the call leaves the composition.
        LaunchedEffect(flow) { flow.collect { action(it) } }
    }

    init{
        // Registering here ties onResume to the owner's lifecycle for as long as this renderer
        // exists.
        lifecycleOwner.lifecycle.addObserver(this)
        view.setContent {
            AppTheme {
                // collectAsState turns each emitted state into a recomposition. listState and the
                // scroll behaviour are remembered, so scroll position and bar offset survive those
                // recompositions.
                val state by getUiState().collectAsState()
                val listState = rememberLazyListState()
                val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

                renderScreen(
                    state = state,
                    listState = listState,
                    scrollBehavior = scrollBehavior
                )
                // setupEvents runs inside the same theme and composition, so dialogs and the toast
                // are driven only while this content is shown.
                setupEvents(fragmentManager)
            }
        }

    }
}
