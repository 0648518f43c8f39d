/*
 * Renders a detail screen for one events collection inside a ComposeView and turns every user
 * action into an Event passed to dispatchEvent. State arrives from the Renderer base through
 * stateFlow and is redrawn on each emission. Events leave through dispatchEvent, and one-shot
 * FeedDetailEffect values come back through the delegated EventChannel, where SetupEvents collects
 * them to open a confirm dialog or a date range picker. Lifecycle callbacks add ScreenCreated and
 * ResumeCollection, so the receiver sees a create, then a resume, before any UI event.
 */
package feeddetail

import ru.dortavo.mtsliveapp.R
import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import feeddetail.blocks.EventsBlock
import feeddetail.blocks.TopBarBlock
import app.collection2.Collection2
import app.collection2.Collection2 as CollectionSortBlock
import app.collection2.EventsCollection
import app.collection2.PersonalRecommendation
import kotlinx.coroutines.flow.Flow
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import app.calendar.EvaluateBanner
import common.FeedStateLayout
import app.content.CollectionFilter
import app.content.Event as EventItem
import app.content.FilterOption
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.page.FilterItem
import platform.Renderer
import ru.telvolin.design.ModalDialog
import app.badge2.DesignSystemTheme as AppTheme
import app.badge2.DesignSystemTheme as DesignTheme
import app.badge2.NavBar
import app.badge2.TitleNavbarState
import app.badge2.Toast as ToastHost
import app.badge2.rememberToastState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The renderer starts with no collection, empty lists and every flag false. Until the first real
 * state arrives, the screen draws no title, no events and no banner. Effects reach SetupEvents
 * through the delegated EventBus.
 */
@OptIn(ExperimentalMaterial3Api::class)
class FeedDetailRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
    fragmentManager: FragmentManager,
) : Renderer<FeedDetailRenderer.Event, FeedDetailRenderer.FeedDetailState>(
    lifecycleOwner = lifecycleOwner,
    initialState = FeedDetailState(
        collection = null,
        isLoading = false,
        collectionFiltersChips = emptyList(),
        multiSelectedFilters = emptyList(),
        singleSelectedFilters = emptyList(),
        isCollectionFilterVisible = false,
        sort = "",
        dateRange = null,
        sortBlock = null,
        events = emptyList(),
        isSubscribed = false,
        isEditable = false,
        isEmptyFlag = false,
        isError = false,
        isRefreshing = false,
        isFiltersEnabled = false,
        isSelectionMode = false,
    ),
), DefaultLifecycleObserver, EventBus<FeedDetailRenderer.FeedDetailEffect> by EventChannel() {

    /**
     * Holds the like alert while it is on screen and is null otherwise. showAnonymousLikeAlert
     * checks it so a second ShowAnonymousLikeAlert effect cannot stack another dialog, and
     * dismissAlert clears it so the next effect can show one again.
     */
    private var alertDialog: DialogFragment? = null

    /**
     * Effects are one-off commands rather than state, so replaying state never reopens the dialog
     * or the picker.
     */
    enum class FeedDetailEffect { ShowAnonymousLikeAlert, ShowCalendar }

    /**
     * Immutable snapshot drawn on each emission of stateFlow. In this class, isLoading decides
     * whether the evaluate banner appears, and the whole object is also handed to EventsBlock.
     */
    class FeedDetailState(
        val collection: EventsCollection?,
        val isLoading: Boolean,
        val collectionFiltersChips: List<FilterItem>,
        val multiSelectedFilters: List<Pair<String, List<FilterOption>>>,
        val singleSelectedFilters: List<CollectionFilter>,
        val isCollectionFilterVisible: Boolean,
        val sort: String,
        val dateRange: Pair<LocalDate, LocalDate>?,
        val sortBlock: CollectionSortBlock?,
        val events: List<EventItem>,
        val isSubscribed: Boolean,
        val isEditable: Boolean,
        val isEmptyFlag: Boolean,
        val isError: Boolean,
        val isRefreshing: Boolean,
        val isFiltersEnabled: Boolean,
        val isSelectionMode: Boolean
    )

    /**
     * Collection ids are Long in some events and String in others. Ids built in composition come
     * from collectionIdValue, so with no collection they read as -1L or "-1". The picker and
     * onResume send an empty string instead.
     */
    sealed interface Event {

        class DateRangeSelected(val from: LocalDate, val to: LocalDate, val collectionId: String) : Event
        object AlertDismissed : Event
        class BackClicked(val collectionId: Long) : Event
        class FiltersHidden(val collectionId: String) : Event
        class DateFilterClicked(val collectionId: String) : Event
        class DateRangeChanged(val from: LocalDate?, val to: LocalDate?, val collectionId: String) : Event
        class EvaluateBannerConfirmed(val collectionId: Long) : Event
        object ScreenCreated : Event
        object LoadMoreEvents : Event
        class EvaluateBannerDismissed(val collectionId: Long) : Event
        class EventClicked(val event: EventItem, val collection: EventsCollection?) : Event
        class EventLikeClicked(val event: EventItem, val collection: EventsCollection?) : Event
        class CollectionFilterChanged(
            val collectionFilter: CollectionFilter,
            val isSelected: Boolean,
            val collectionId: String
        ) : Event
        object ScreenScrolled : Event
        object ResetFiltersClicked : Event
        class CollectionOpened(val collection: EventsCollection) : Event
        class CollectionTitleClicked(val collectionTitle: String, val id: Long) : Event
        class CollectionTitleShown(val collectionTitle: String, val id: Long) : Event
        class FiltersShown(val collectionId: String) : Event
        class FilterOptionSelected(
            val collectionFilter: CollectionFilter?,
            val filter: FilterOption,
            val filterKey: String,
            val collectionId: String
        ) : Event
        class ResumeCollection(val collectionId: String) : Event
        object RetryClicked : Event
        object Refresh : Event
        object SortClicked : Event
    }

    init {
        // Registering in init lets onCreate and onResume fire as the owner reaches those states.
        // If the owner is already further along, the observer is brought up to its current state
        // and still receives them.
        lifecycleOwner.lifecycle.addObserver(this)

        // listState, scrollState and the scroll behavior are remembered in this composition, so
        // they survive recomposition on every new state but not a fresh setContent.
        view.setContent {
            AppTheme {
                val state by stateFlow.collectAsState()
                val listState = rememberLazyListState()
                val scrollState = rememberScrollState()
                val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
                FeedDetailScreen(state, listState, scrollState, scrollBehavior)
                // SetupEvents sits beside the screen, so effects are collected only while this
                // content stays composed.
                SetupEvents(fragmentManager)
            }
        }
    }

    @Composable
    private fun FeedDetailScreen(
        state: FeedDetailState,
        listState: LazyListState,
        scrollState: ScrollState,
        scrollBehavior: TopAppBarScrollBehavior,
    ) {

        // With no collection the title is empty, and in collectionIdValue below the id falls back
        // to -1L, so BackClicked carries -1 and FiltersShown carries "-1".
        val collectionTitle = state.collection?.title ?: ""
        val collectionEvent = state.collection
        // Only a PersonalRecommendation counts here. For it, the description is shown as the
        // subtitle, while other collection types get no subtitle.
        val isEventsCollection = collectionEvent is PersonalRecommendation
        val subtitle = (collectionEvent as? PersonalRecommendation)?.description
        // Starts false, is set true on the first scroll and is never reset here, so ScreenScrolled
        // is sent at most once per composition of this screen.
        var showModalBlur by remember { mutableStateOf(false) }
        val collectionIdValue = collectionEvent?.id ?: -1L
        val sortBlock = state.sortBlock

        // Reports the first scroll of the screen only once
        LaunchedEffect(scrollState.isScrollInProgress) {
            // The effect restarts whenever isScrollInProgress flips. This check ignores the flip
            // back to false and every scroll after the first.
            if (scrollState.isScrollInProgress && !showModalBlur) {
                showModalBlur = true
                dispatchEvent(Event.ScreenScrolled)
            }
        }

        Column {
            // Weight 1 lets the nav bar and scaffold take all the height left over, so the banner
            // below keeps its own size at the bottom.
            Column(modifier = Modifier.weight(1f)) {
                NavBar(
                    state = TitleNavbarState(
                        title = collectionTitle
                    ),
                    onClick = { dispatchEvent(Event.BackClicked(collectionIdValue)) }
                )
                // The nested scroll connection lets the top bar collapse and reappear as the
                // content scrolls, following the enterAlways behavior.
                Scaffold(
                    modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                    topBar = {
                        TopBarBlock(
                            state.isCollectionFilterVisible,
                            isEventsCollection,
                            scrollState,
                            scrollBehavior,
                            state.dateRange,
                            collectionIdValue,
                            state.multiSelectedFilters,
                            state.singleSelectedFilters,
                            state.collectionFiltersChips,
                            state.sort,
                            { isShown ->
                                if (isShown) {
                                    // One visibility callback maps to two events: true sends
                                    // FiltersShown, false sends FiltersHidden, both with the id as
                                    // a string.
                                    dispatchEvent(Event.FiltersShown(collectionIdValue.toString()))
                                } else {
                                    dispatchEvent(Event.FiltersHidden(collectionIdValue.toString()))
                                }
                            },
                            { from, to ->
                                dispatchEvent(Event.DateRangeChanged(from, to, collectionIdValue.toString()))
                            },
                            { dispatchEvent(Event.DateFilterClicked(collectionIdValue.toString())) },
                            { dispatchEvent(Event.SortClicked) },
                            { collectionFilter, filter, filterKey, collectionId ->
                                dispatchEvent(
                                    Event.FilterOptionSelected(collectionFilter, filter, filterKey, collectionId)
                                )
                            },
                            { collectionFilter, filter, filterKey, collectionId ->
                                dispatchEvent(
                                    Event.FilterOptionSelected(collectionFilter, filter, filterKey, collectionId)
                                )
                            },
                            { collectionFilter, isSelected, collectionId ->
                                collectionFilter?.let { dispatchEvent(Event.CollectionFilterChanged(it, isSelected, collectionId)) }
                            },
                        )
                    },
                    containerColor = DesignTheme.colors.background,
                ) { contentPadding ->
                    FeedStateLayout(
                        state.isError,
                        state.isEditable,
                        state.isFiltersEnabled,
                        state.events.isEmpty(),
                        contentPadding = contentPadding,
                        onRetry = { dispatchEvent(Event.RetryClicked) },
                    ) {
                        // Click and like events carry collectionEvent as it stands in this
                        // composition, which may be null before a collection has loaded.
                        EventsBlock(
                            isEventsCollection,
                            subtitle,
                            state,
                            listState,
                            sortBlock,
                            contentPadding,
                            { event -> dispatchEvent(Event.EventClicked(event, collectionEvent)) },
                            { event -> dispatchEvent(Event.EventLikeClicked(event, collectionEvent)) },
                            { dispatchEvent(Event.LoadMoreEvents) },
                            { title, id -> dispatchEvent(Event.CollectionTitleShown(title, id)) },
                            { collection -> dispatchEvent(Event.CollectionOpened(collection)) },
                            { title, id -> dispatchEvent(Event.CollectionTitleClicked(title, id)) },
                            { dispatchEvent(Event.ResetFiltersClicked) },
                            { dispatchEvent(Event.RetryClicked) },
                        )
                    }
                }
            }
            // The banner sits outside the weighted column, so it appears below the content instead
            // of covering it.
            if (state.isLoading) {
                EvaluateBanner(
                    onEvaluateClick = { dispatchEvent(Event.EvaluateBannerConfirmed(collectionIdValue)) },
                    onCloseClick = { dispatchEvent(Event.EvaluateBannerDismissed(collectionIdValue)) },
                )
            }
        }
    }

    @Composable
    private fun SetupEvents(fragmentManager: FragmentManager) {
        // The toast host is composed with the effect collector so it lives as long as the screen
        // content.
        ToastHost(rememberToastState())
        val context = LocalContext.current
        // events comes from the EventChannel delegate. Every FeedDetailEffect value has a branch,
        // so the when covers the whole enum.
        collectEvents(events) {
            when (it) {
                FeedDetailEffect.ShowAnonymousLikeAlert -> showAnonymousLikeAlert(
                    context = context,
                    fragmentManager = fragmentManager
                )

                FeedDetailEffect.ShowCalendar -> showCalendar(
                    context = context,
                    fragmentManager = fragmentManager
                )
            }
        }
    }


    // Hands each effect to [action] while the content is composed.
    @Composable
    private fun <T> collectEvents(flow: Flow<T>, action: (T) -> Unit) {
        // Keyed on the flow, so collection starts when composed, is cancelled when the content
        // leaves composition, and is not restarted on recomposition.
        LaunchedEffect(flow) { flow.collect { action(it) } }
    }

    private fun showAnonymousLikeAlert(context: Context, fragmentManager: FragmentManager) {
        // A dialog already on screen wins, and later requests return without doing anything until
        // dismissAlert runs.
        if (alertDialog != null) return
        // Only the primary button sends AlertDismissed. The secondary button and a cancel just
        // close the dialog, so the receiver hears nothing from them.
        alertDialog = ModalDialog.ConfirmBuilder().apply {
            setMessage(context.getString(R.string.anonymous_like_alert_message))
            setTitle(context.getString(R.string.anonymous_like_alert_title))
            setPrimaryButtonText(context.getString(R.string.anonymous_like_alert_primary))
            setPrimaryButtonClickListener {
                dispatchEvent(Event.AlertDismissed)
                dismissAlert()
            }
            withSecondaryButtonText(context.getString(R.string.anonymous_like_alert_secondary))
            withSecondaryButtonClickListener {
                dismissAlert()
            }
            setCancelAction {
                dismissAlert()
            }
        }.build()
        // Shown under ModalDialog.TAG through the fragment manager passed into the renderer.
        alertDialog?.show(fragmentManager, ModalDialog.TAG)
    }

    private fun dismissAlert() {
        // Dismiss comes first, then the reference is dropped, so the guard in
        // showAnonymousLikeAlert opens again.
        alertDialog?.dismiss()
        alertDialog = null
    }

    private fun showCalendar(context: Context, fragmentManager: FragmentManager) {
        // Takes today's date on the device, then encodes its midnight as UTC millis, the form
        // MaterialDatePicker uses for days. For local date D, this gives 00:00 UTC of D.
        val date = LocalDate.now().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        val dateRangePicker =
            MaterialDatePicker.Builder.dateRangePicker()
                .setTitleText("")
                .setPositiveButtonText(context.getString(R.string.date_picker_confirm))
                .setNegativeButtonText(context.getString(R.string.date_picker_cancel))
                .setCalendarConstraints(
                    CalendarConstraints.Builder()
                        .setStart(date)
                        .setValidator(DateValidatorPointForward.from(date))
                        .build()
                )
                .build()
        // The selection is a pair of UTC-midnight millis. toLocalDate reads them in UTC, so the
        // chosen days come back unchanged.
        dateRangePicker.addOnPositiveButtonClickListener {
            val from = it.first.toLocalDate()
            val to = it.second.toLocalDate()
            // If no collection is loaded, the id is empty.
            val collectionId = viewState().collection?.id?.toString().orEmpty()
            // The id is read from viewState() when the button is pressed, not when the picker was
            // opened.
            dispatchEvent(Event.DateRangeSelected(from, to, collectionId))
        }
        // Shown under a fixed tag, so each ShowCalendar effect adds another picker.
        dateRangePicker.show(fragmentManager, "date-range-picker")
    }

    /**
     * Reading the instant in UTC keeps the picker's day. In a zone behind UTC, the system zone
     * would turn 00:00 UTC of a day into the evening before.
     */
    private fun Long.toLocalDate(): LocalDate {
        return Instant.ofEpochMilli(this).atZone(
            ZoneOffset.UTC
        ).toLocalDate()
    }

    fun onRefresh() {
        // Public entry point that sends Refresh through the same dispatch path as in-screen
        // actions.
        dispatchEvent(Event.Refresh)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Sent once per onCreate of the owner, before the first ResumeCollection.
        dispatchEvent(Event.ScreenCreated)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Runs on every resume, including the first one right after onCreate. Before a collection
        // is loaded, the id sent is empty.
        dispatchEvent(Event.ResumeCollection(viewState().collection?.id?.toString().orEmpty()))
    }
}
