/*
 * Binds a list screen's views to a stream of Loading, Error and Content states and turns user
 * input into Events sent through react. Each view property uses the didSet delegate, so assigning
 * it in init runs its setup: that setup adds listeners and starts collectors on stateFlow through
 * launchCollect. Text edits, chip taps, card taps, close-icon taps, the reload and show-events
 * buttons, and resume each become an Event. The renderer also observes its lifecycle, hiding the
 * keyboard on pause and reporting resume, and it starts from Loading, which is passed to the base.
 */
package feedsearch2

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import reactivecircus.flowbinding.android.view.clicks
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.content.CompositeFilter
import app.list.ComposeHostBinding
import app.list.ListScreenBinding
import app.calendar.ErrorView
import app.core.common.ErrorType2
import keyboard.hideKeyboard
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import platform.Renderer

import ru.telvolin.design.Button
import ru.telvolin.design.Search
import ru.dortavo.mtsliveapp.R
import app.badge2.DesignSystemTheme as AppTheme

class FeedSearchRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ListScreenBinding,
) : Renderer<FeedSearchRenderer.Event, FeedSearchRenderer.State>(lifecycleOwner, FeedSearchRenderer.State.Loading),
    DefaultLifecycleObserver {

    /**
     * Holds the query collector so that a newly assigned search view cancels the old collector
     * before starting its own.
     */
    private var searchJob: Job? = null
    /**
     * The bar is visible exactly while the state is Loading; distinctUntilChanged skips repeated
     * writes for consecutive states of the same kind.
     */
    private var progressBar: ProgressBar by didSet<ProgressBar> { bar ->
        launchCollect(stateFlow.map { it is State.Loading }.distinctUntilChanged()) { isLoading ->
            bar.isVisible = isLoading
        }
    }
    /**
     * Assigning the container only stores it; no setup runs.
     */
    private var container: ConstraintLayout by didSet<ConstraintLayout> {}
    private var errorComposeView: ComposeView by didSet<ComposeView> { composeView ->
        composeView.isClickable = true
        // Visibility follows the state kind only, while the content below is rebuilt only when the
        // Error value itself changes, for example a different errorType.
        launchCollect(stateFlow.map { it is State.Error }.distinctUntilChanged()) { isError ->
            composeView.isVisible = isError
        }
        // As the search's other renderer draws it: the error page, whose button asks for a reload.
        launchCollect(stateFlow.filterIsInstance<State.Error>().distinctUntilChanged()) { error ->
            composeView.setContent { AppTheme { ErrorView(errorType = error.errorType, onAction = { react(Event.Reload) }) } }
        }
    }
    /**
     * Each click becomes ShowEventsClicked.
     */
    private var showEventsButton: Button by didSet<Button> { button ->
        button.clicks().collectReactions { Event.ShowEventsClicked }
        // Loading is filtered out, so the button keeps its last visibility until Content or an
        // error arrives. It is shown only while the query is blank, never over the error page.
        launchCollect(
            stateFlow
                .filterNot { it is State.Loading }
                .map { it is State.Content && it.query.isBlank() }
                .distinctUntilChanged(),
        ) { isVisible ->
            button.isVisible = isVisible
        }
    }
    private var searchView: Search by didSet<Search> { search ->
        val editText = search.searchEditText
        // Close-icon touches go through a GestureDetector, so only a completed single tap reaches
        // ImageTapListener and emits CloseClicked.
        val closeTapDetector = GestureDetector(search.context, ImageTapListener(search.closeIcon, this))
        search.closeIcon.setOnTouchListener { _, event -> closeTapDetector.onTouchEvent(event) }
        // Fires for programmatic changes too, including the setText below, so each write there
        // would also emit a QueryChanged.
        editText.doAfterTextChanged { text ->
            react(Event.QueryChanged(text?.toString() ?: ""))
        }
        searchJob?.cancel()
        searchJob = launchCollect(
            stateFlow
                .filterIsInstance<State.Content>()
                .map { it.query }
                .distinctUntilChanged(),
        ) { query ->
            // Only rewrite the field when it differs, so the cursor is not reset while typing.
            val currentText = editText.text?.toString() ?: ""
            // This check also stops an echo: an equal query would otherwise be written back, fire
            // the watcher and emit the same QueryChanged again.
            if (currentText != query) {
                editText.setText(query)
                // Puts the cursor at the end, e.g. query "rock" gives selection 4.
                editText.setSelection(query.length)
            }
        }
    }
    /**
     * The chip row is hidden when the filter list is empty; each distinct list recomposes the
     * whole FlowRow.
     */
    @OptIn(ExperimentalLayoutApi::class)
    private var composeView: ComposeView by didSet<ComposeView> { composeView ->
        launchCollect(
            stateFlow
                .filterIsInstance<State.Content>()
                .map { it.filters }
                .distinctUntilChanged(),
        ) { filters ->
            composeView.isVisible = filters.isNotEmpty()
            composeView.setContent {
                AppTheme {
                    FlowRow(
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.feed_search_top_padding)),
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.feed_search_item_spacing)),
                    ) {
                        // Selecting a chip emits FiltersChanged with that filter.
                        ChipRowContent(chips = filters, onCardSelected = { react(Event.FiltersChanged(it)) })
                    }
                }
            }
        }
    }
    private var eventsList: RecyclerView by didSet<RecyclerView> { recyclerView ->
        val adapter = AsyncListDifferDelegationAdapter(AnnouncementDiff(), createAdapterDelegate())
        // There is no distinctUntilChanged here, so every Content emission submits its cards;
        // AsyncListDiffer diffs them off the main thread, and the commit callback scrolls to the
        // top after each submission.
        launchCollect(
            stateFlow
                .filterIsInstance<State.Content>()
                .map { it.announcementCards },
        ) { cards ->
            adapter.setItems(cards) { recyclerView.scrollToPosition(0) }
        }
        recyclerView.adapter = adapter
        // The list is shown only in Content, so it is hidden during Loading and over the error
        // page.
        launchCollect(
            stateFlow
                .map { it is State.Content }
                .distinctUntilChanged(),
        ) { isVisible ->
            recyclerView.isVisible = isVisible
        }
        // Each touch-down asks the list for focus; returning false leaves the event to
        // RecyclerView, so scrolling and clicks still work.
        recyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                recyclerView.requestFocus()
            }
            false
        }
    }

    /**
     * The delegates come from the property declarations above, which run before this block, so
     * each assignment reaches a ready delegate and runs its setup at once.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
        progressBar = view.progressBar
        errorComposeView = view.composeTop
        showEventsButton = view.button
        searchView = view.searchBar
        eventsList = view.recyclerView
        container = view.container
        composeView = view.composeBottom
    }

    /**
     * Each card is hosted in a ComposeView; a null title shows as empty text, and tapping the text
     * emits CardClicked with that card's event.
     */
    private fun createAdapterDelegate(): AdapterDelegate<List<AnnouncementCard>> =
        adapterDelegateViewBinding<AnnouncementCard, AnnouncementCard, ComposeHostBinding>(
            { inflater, parent -> ComposeHostBinding.inflate(inflater, parent, false) },
        ) {
            bind {
                // Copies the bound item's event so that the click lambda refers to the card that
                // was bound here.
                val event = item.event
                binding.composeView.setContent {
                    BasicText(
                        text = event.title.orEmpty(),
                        modifier = Modifier.clickable { react(Event.CardClicked(event)) },
                    )
                }
            }
        }

    // Toggles the soft keyboard; forces it open when it is hidden.
    private fun showKeyboard(view: View) {
        with(view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Hides the keyboard from the search bar whenever the screen pauses.
        searchView.hideKeyboard()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Emits Resumed on every resume, the first one included.
        react(Event.Resumed)
    }

    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val view: ListScreenBinding,
    )

    sealed interface Event {

        data object Reload : Event

        /**
         * A plain class, so two instances are equal only if they are the same object.
         */
        class FiltersChanged(
            val filter: CompositeFilter,
        ) : Event

        class QueryChanged(
            val query: String,
        ) : Event

        data object Resumed : Event

        data object ShowEventsClicked : Event

        data object CloseClicked : Event

        data object BackClicked : Event

        class CardClicked(
            val event: app.content.Event,
        ) : Event
    }

    /**
     * A plain class with identity equality, so Content values built with new card objects never
     * compare equal, even for the same events.
     */
    class AnnouncementCard(val event: app.content.Event)

    /**
     * Error and Content are data classes, so the distinctUntilChanged calls above compare them by
     * value.
     */
    sealed interface State {
        data object Loading : State
        data class Error(val errorType: ErrorType2) : State
        data class Content(
            val announcementCards: List<AnnouncementCard>,
            val filters: List<CompositeFilter>,
            val query: String,
        ) : State
    }

    class AnnouncementDiff : DiffUtil.ItemCallback<AnnouncementCard>() {

        override fun areItemsTheSame(
            oldItem: AnnouncementCard,
            newItem: AnnouncementCard,
        ): Boolean {
            // Cards are the same item when their event ids match, which lets the list move or
            // update a row instead of replacing it.
            return oldItem.event.id == newItem.event.id
        }

        override fun areContentsTheSame(
            oldItem: AnnouncementCard,
            newItem: AnnouncementCard,
        ): Boolean {
            // Only these five fields are compared: a change to any other field of the event does
            // not rebind the row, while a new title on the same id rebinds it in place.
            return oldItem.event.id == newItem.event.id &&
                    oldItem.event.title == newItem.event.title &&
                    oldItem.event.subtitle == newItem.event.subtitle &&
                    oldItem.event.startDateTime == newItem.event.startDateTime &&
                    oldItem.event.venueTitle == newItem.event.venueTitle
        }
    }

    private class ImageTapListener(
        private val view: ImageView,
        private val renderer: FeedSearchRenderer,
    ) : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Runs the icon's own click handling first, then emits CloseClicked; returning true
            // marks the tap as consumed.
            view.performClick()
            renderer.react(Event.CloseClicked)
            return true
        }
    }

    private companion object
}

// Delegate that must be assigned before it is read and runs [onSet] whenever a different value is assigned.
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment, so a read before then throws with the property's
        // name.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Uses equals, so the first assignment always runs onSet, while assigning the same
            // view again skips it and no duplicate collectors are launched.
            if (this.value != value) {
                this.value = value
                onSet(value)
            }
        }
    }
