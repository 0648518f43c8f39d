/*
 * Drives the customer event screen in both directions: a presenter pushes states through emit into
 * a StateFlow, and attach launches one collection per view property in the given scope. Clicks,
 * service taps and the description's layout result go back as actions through a SharedFlow that
 * the presenter reads by collecting this object. Effects arrive over the delegated EventBus and
 * show as short toasts. Most nested classes are small flow and collector pairs that either keep
 * only content states or cast each value to content and pick one field, so a casting stage must
 * sit behind a filter or a content-only source. attach has to run before any lazy view field is
 * read, and before it into and sends launch nothing.
 */
package customerevent

import ru.dortavo.mtsliveapp.R
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import app.design.binding.ScreenBinding
import app.domain.event.EventCategory
import app.domain.event.PromoKind
import app.eventbus.EventBus
import app.eventbus.EventChannel
import coil.load
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ui.provider.ServiceItem
import ui.provider.EventsAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Ref
import view.clicks.clicks

/**
 * The customer event screen: shows the state that the presenter hands in (as a FlowCollector),
 * sends the taps as actions (as a Flow) and the one-off effects over its EventBus.
 */
class CustomerEventUi : FlowCollector<CustomerEventUi.State>, Flow<CustomerEventUi.Action>,
    EventBus<CustomerEventUi.Effect> by EventChannel(), DefaultLifecycleObserver {

    /**
     * Initial is the value before the first emit; Error switches the screen to the footer panel,
     * while Initial and Content keep the content layout visible.
     */
    sealed interface State {
        object Initial : State
        object Error : State

        /**
         * A data class, so the StateFlow compares states field by field and an emit equal to the
         * current content reaches no collector.
         */
        data class Content(
            val eventId: String,
            val title: String,
            val artists: String?,
            val category: EventCategory,
            val location: String,
            val address: String?,
            val description: String,
            val time: String,
            val date: String,
            val maxLines: Int,
            val isOpen: Boolean,
            val showButton: Boolean,
            val serviceItems: List<ServiceItem>,
            val enable: Boolean,
            val isErrorVisible: Boolean,
            val canCopy: Boolean,
            val canRefresh: Boolean,
        ) : State {
            /** The names the screen's flows read. */
            val addressLine: String? get() = address
            val venueTitle: String get() = location
            val isRefreshable: Boolean get() = canRefresh
            val isCopyable: Boolean get() = canCopy
            val serviceProviders: List<ServiceItem> get() = serviceItems
            /**
             * An empty description gives false, which hides the caption view in attach.
             */
            val hasDescription: Boolean get() = description.isNotEmpty()
            /**
             * Returns maxLines, which EventPairCollector pairs with the description as its line
             * limit.
             */
            val ticketCount: Int get() = maxLines
            val isTicketsAvailable: Boolean get() = showButton
            val isTicketsOpen: Boolean get() = isOpen
            /**
             * A null artists value becomes an empty string, so readers of subtitle never see null.
             */
            val subtitle: String get() = artists.orEmpty()
            val eventTitle: String get() = title
            /**
             * Mirrors canRefresh, exactly as isRefreshable does, so both change together.
             */
            val isMapEnabled: Boolean get() = canRefresh
        }
    }

    sealed interface Action {
        class OpenProvider(val serviceProvider: PromoKind) : Action
        object Call : Action
        object Back : Action
        object Close : Action
        object Copy : Action
        object Tickets : Action
        /**
         * A plain class, so two instances with the same value are not equal; the companion also
         * builds it for description line reports.
         */
        class SelectProvider(val value: Int) : Action
        object Fold : Action
        object Refresh : Action
        object OpenMap : Action
        object Retry : Action

        companion object {
            /** The description's line count after layout: the store compares it with its limit. */
            fun DescriptionLines(lineCount: Int): Action = SelectProvider(lineCount)
            /**
             * A getter, so each read builds a new action; Int.MAX_VALUE is larger than any real
             * line count, so it reads as more lines than any limit.
             */
            val DescriptionTruncated: Action get() = SelectProvider(Int.MAX_VALUE)
        }
    }

    /**
     * Delivered once each through the EventBus and shown as a toast by attach.
     */
    sealed interface Effect {
        object InvalidPhotoZoneUrl : Effect
        object AddressCopied : Effect
    }

    /**
     * Holds only the latest state; a collector that falls behind skips straight to the newest
     * value.
     */
    private val states = MutableStateFlow<State>(State.Initial)
    /**
     * No replay, so an action sent while nothing collects is lost; the 16 slots absorb bursts
     * while the collector is busy.
     */
    private val actions = MutableSharedFlow<Action>(extraBufferCapacity = 16)
    /**
     * Set by attach; stays null before it, so into and sends launch nothing.
     */
    private var scope: CoroutineScope? = null
    /**
     * Read lazily by the view fields through ui, which fails until attach has stored it.
     */
    private var root: View? = null

    /**
     * A snapshot of the latest state, read when the subtitle or NotNullMappedFlow needs it.
     */
    val state: State get() = states.value

    /**
     * Only a value that differs from the current one wakes the state collectors.
     */
    override suspend fun emit(value: State) {
        states.value = value
    }

    /**
     * A SharedFlow never completes, so this suspends until the collecting coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Action>) = actions.collect(collector)

    /**
     * tryEmit does not suspend: with no collector the action is discarded, and with all 16 buffer
     * slots held by a slow collector it returns false and the action is dropped.
     */
    fun dispatch(action: Action) {
        actions.tryEmit(action)
    }

    fun dispatchAction(action: Action) = dispatch(action)

    /**
     * True only when the last laid-out line has ellipsized characters; no layout yet or zero lines
     * gives false.
     */
    fun isEllipsized(view: TextView): Boolean =
        view.layout?.let { it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0 } ?: false

    /**
     * The lookup runs on first read and is then cached, so later attach calls with a new binding
     * do not change a view already found.
     */
    private fun ui(id: Int): Lazy<View> = lazy { checkNotNull(root).findViewById(id) }

    /**
     * The cast fails for any view that is not an ImageView; coil then loads the URL into it.
     */
    private fun loadImageInto(view: View, url: String) = (view as ImageView).load(url)

    /**
     * Each call starts its own collection in the stored scope, so cancelling that scope stops
     * every binding at once.
     */
    private fun <T> Flow<T>.into(action: suspend (T) -> Unit) {
        scope?.launch { collect { action(it) } }
    }

    /**
     * A handler that returns null sends nothing for that click.
     */
    private fun Flow<Unit>.sends(action: suspend (Unit) -> Action?) {
        scope?.launch { collect { action(it)?.let(::dispatch) } }
    }

    /** Binds the screen's views to the state and its buttons to the actions, for the view's lifetime. */
    fun attach(scope: CoroutineScope, binding: ScreenBinding) {
        // Both fields must be set before the into and sends calls below, which read them.
        this.scope = scope
        this.root = binding.root
        // Its values are read as content here, with title, hasDescription and isMapEnabled.
        val content = AddressBlockFlow(states)
        content.into { binding.titleText.text = it.title }
        // The date comes from the flow and the time from the current snapshot: date D and time T
        // give "D T", and a non-content snapshot leaves "D " with a trailing space.
        MappedFlow(content).into { binding.subtitleText.text = listOf(it, (state as? State.Content)?.time.orEmpty()).joinToString(" ") }
        CategoryTextMapFlow(CategoryTextFlow(states), binding.counterText).into(AddressTextUpdater(binding.counterText))
        AddressTextMapFlow(AddressTextFlow(states)).into(AddressTextUpdater(binding.hintText))
        // Only a new text or line limit is laid out again: each layout reports its line count back.
        EventPairFlow(TimeTextFilterFlow(states)).distinctUntilChanged().into(DescriptionTextUpdater(binding.captionText, this)::update)
        content.into { binding.captionText.visibility = if (it.hasDescription) View.VISIBLE else View.GONE }
        // The fold button shows when isTicketsAvailable, that is showButton, is true.
        FoldEnabledFlow(AddressBlockFlow(states)).into { binding.secondaryButton.visibility = if (it) View.VISIBLE else View.GONE }
        // The label text is looked up through hintText's context each time a state arrives.
        FoldLabelFlow(AddressBlockFlow(states), binding.hintText).into { binding.secondaryButton.text = it }
        // Visibility follows isMapEnabled, which is canRefresh.
        content.into { binding.tertiaryButton.visibility = if (it.isMapEnabled) View.VISIBLE else View.GONE }
        // Error hides the content layout and shows the footer; Initial and Content do the reverse.
        ErrorFlagFlow(states).into { error ->
            binding.contentLayout.visibility = if (error) View.GONE else View.VISIBLE
            binding.footer.root.visibility = if (error) View.VISIBLE else View.GONE
        }
        binding.iconButton.clicks().sends(BackButtonHandler())
        // Fold, Retry and Tickets need no state, so their handlers return the action directly.
        binding.primaryButton.clicks().sends { Action.Tickets }
        binding.secondaryButton.clicks().sends { Action.Fold }
        binding.tertiaryButton.clicks().sends(CopyButtonHandler())
        binding.footer.actionButton.clicks().sends { Action.Retry }
        // The event's services: a tap on an open one opens it (taps within 300 ms of the last are dropped).
        val services = EventsAdapter(ServiceProviderObserver(this, Ref.LongRef()))
        // The layout manager is set before the adapter so the list can lay out as soon as it gets
        // items.
        binding.list.layoutManager = LinearLayoutManager(binding.root.context)
        binding.list.adapter = services
        states.whenServicesChanged().into(ServiceProvidersCollector(services)::invoke)
        // AddressCopied shows the copied message; the only other effect, InvalidPhotoZoneUrl,
        // shows the photo zone error.
        events.into { effect ->
            val text = if (effect == Effect.AddressCopied) R.string.customer_event_address_copied else R.string.customer_event_photo_zone_error
            Toast.makeText(binding.root.context, text, Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Each view is found in root on first read, so reading one before attach throws from
     * checkNotNull.
     */
    private val descriptionTitleText by ui(R.id.title_event)
    private val descriptionText by ui(R.id.description_txt)
    private val eventImage by ui(R.id.poster_image)
    private val timeText by ui(R.id.event_time)
    private val errorView by ui(R.id.event_error_panel)

    // Shows the description title only when the content has a description.
    private object VisibilityToggle {
        // A member extension, callable only with VisibilityToggle in scope; it never suspends
        // despite the modifier.
        suspend fun TextView.invokeBoolean(visible: Boolean) {
            visibility = if (visible) {
                View.VISIBLE
            } else View.GONE
        }
    }

    // Shows the error view only while the state is an error.
    private object ErrorVisibilityToggle {
        suspend fun View.invokeBoolean(visible: Boolean) {
            visibility = if (visible) {
                View.VISIBLE
            } else View.GONE
        }
    }

    /**
     * An extension on the screen so it can reach the private eventImage field; the first call
     * resolves that view, so it needs attach first.
     */
    private object EventImageLoader {
        fun CustomerEventUi.invoke(text: String) = loadImageInto(eventImage, text)
    }

    // Emits whether each state is an error.
    private class ErrorFlagFlow(private val `delegate`: Flow<Any?>) : Flow<Boolean> {
        /**
         * Each collection wraps the downstream collector anew; Initial and Content both give
         * false.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            delegate.collect(ErrorFlagCollector(collector))
        }
    }

    /**
     * Turns every incoming value into true only when it is State.Error.
     */
    private class ErrorFlagCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            collector.emit(value is State.Error)
        }
    }

    // Passes on only the content states.
    private class ImageFilterFlow(private val `delegate`: Flow<Any?>) : Flow<State.Content> {
        override suspend fun collect(collector: FlowCollector<State.Content>) {
            delegate.collect(ImageFilterCollector(collector))
        }
    }

    /**
     * Drops Initial and Error, passing content states unchanged.
     */
    private class ImageFilterCollector(
        private val collector: FlowCollector<State.Content>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                collector.emit(value)
            }
        }
    }

    /**
     * Its collector casts every value, so it must sit behind a content-only filter.
     */
    private class TimeTextMapFlow(private val `delegate`: Flow<Any>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            delegate.collect(TimeTextMapCollector(collector))
        }
    }

    private class TimeTextMapCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<Any> {
        /**
         * A non-content value fails the cast and ends the collection with an exception.
         */
        override suspend fun emit(value: Any) {
            collector.emit((value as State.Content).time)
        }
    }

    /**
     * Emits hasDescription, which is true only for a non-empty description.
     */
    private class TitleFlagFlow(private val `delegate`: Flow<Any>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            delegate.collect(TitleFlagCollector(collector))
        }
    }

    private class TitleFlagCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            collector.emit((value as State.Content).hasDescription)
        }
    }

    /**
     * Keeps only content states; attach places it ahead of EventPairFlow so its cast cannot fail.
     */
    private class TimeTextFilterFlow(private val `delegate`: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            delegate.collect(TimeTextFilterCollector(collector))
        }
    }

    private class TimeTextFilterCollector(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                collector.emit(value)
            }
        }
    }

    /**
     * The same content-only filter as TimeTextFilterFlow.
     */
    private class TitleFilterFlow(private val `delegate`: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            delegate.collect(TitleFilterCollector(collector))
        }
    }

    private class TitleFilterCollector(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                collector.emit(value)
            }
        }
    }

    // Pairs each content state's description with its ticket count.
    private class EventPairFlow(private val `delegate`: Flow<Any?>) : Flow<Pair<String, Int>> {
        override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
            delegate.collect(EventPairCollector(collector))
        }
    }

    /**
     * For content with description "<b>x</b>" and maxLines 3 it emits the pair ("<b>x</b>", 3).
     */
    private class EventPairCollector(
        private val collector: FlowCollector<Pair<String, Int>>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            collector.emit((value as State.Content).run({ description to ticketCount }))
        }
    }

    /**
     * setText runs on each call with no check that the text changed.
     */
    private class TextViewSetter(private val textView: TextView) {
        suspend operator fun invoke(text: CharSequence) = textView.setText(text)
    }


    /**
     * Emits showButton through isTicketsAvailable for each state from upstream.
     */
    internal class FoldEnabledFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<State>,
    ) : kotlinx.coroutines.flow.Flow<Boolean> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
            upstream.collect(FoldEnabledCollector(collector))
        }
    }

    /**
     * Casts each state to content, so upstream must deliver content only.
     */
    internal class FoldEnabledCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>,
    ) : kotlinx.coroutines.flow.FlowCollector<State> {

        override suspend fun emit(value: State) {
            downstream.emit((value as State.Content).isTicketsAvailable)
        }
    }

    /**
     * The view only supplies the context that turns string resources into text.
     */
    internal class FoldLabelFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<State>,
        private val view: android.widget.TextView,
    ) : kotlinx.coroutines.flow.Flow<String> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
            upstream.collect(FoldLabelCollector(collector, view))
        }
    }

    internal class FoldLabelCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<String>,
        private val view: android.widget.TextView,
    ) : kotlinx.coroutines.flow.FlowCollector<State> {

        /**
         * An open tickets block shows the fold label, a closed one the unfold label.
         */
        override suspend fun emit(value: State) {
            val content = value as State.Content
            // The label depends on whether the tickets block is currently open
            val labelRes = if (content.isTicketsOpen) {
                UiStrings.foldLabel
            } else {
                UiStrings.unfoldLabel
            }
            downstream.emit(view.context.getString(labelRes))
        }
    }

    /**
     * An open block maps to Fold and a closed one to Copy.
     */
    internal class FoldStateMapper {

        suspend operator fun invoke(content: State.Content): Action {
            return if (content.isTicketsOpen) Action.Fold else Action.Copy
        }
    }

    /**
     * Sets the text on each call with no change check.
     */
    internal class TitleTextBinder(
        private val view: android.widget.TextView,
    ) {

        suspend operator fun invoke(sequence: kotlin.CharSequence) {
            view.text = sequence
        }
    }

    /**
     * Same body as TitleTextBinder, bound to a different view by its caller.
     */
    internal class FoldTextBinder(
        private val view: android.widget.TextView,
    ) {

        suspend operator fun invoke(sequence: kotlin.CharSequence) {
            view.text = sequence
        }
    }

    /**
     * Hidden views use GONE, so they give up their layout space.
     */
    internal class FoldVisibilityUpdater(
        private val view: android.widget.TextView,
    ) {

        suspend fun emitVisibility(visible: Boolean) {
            view.visibility = if (visible) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
        }
    }

    /**
     * Emits subtitle, the artists text with null turned into an empty string.
     */
    internal class EventImageFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<String> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
            upstream.collect(EventImageCollector(collector))
        }
    }

    internal class EventImageCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<String>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        /**
         * Casts each value to content, so the upstream must be filtered first.
         */
        override suspend fun emit(value: Any?) {
            downstream.emit((value as State.Content).subtitle)
        }
    }

    /**
     * Emits eventTitle, which is title.
     */
    internal class TitleTextFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<String> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
            upstream.collect(TitleTextCollector(collector))
        }
    }

    internal class TitleTextCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<String>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            downstream.emit((value as State.Content).eventTitle)
        }
    }

    /**
     * Passes content states on unchanged and drops the rest.
     */
    internal class FoldFilterFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<Any?> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
            upstream.collect(FoldFilterCollector(collector))
        }
    }

    internal class FoldFilterCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                downstream.emit(value)
            }
        }
    }

    /**
     * The same content-only filter as FoldFilterFlow.
     */
    internal class FoldFilterStateFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<Any?> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
            upstream.collect(FoldFilterStateCollector(collector))
        }
    }

    internal class FoldFilterStateCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                downstream.emit(value)
            }
        }
    }

    /**
     * Another content-only filter, identical in behavior to FoldFilterFlow.
     */
    internal class EventImageFilterFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<Any?> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
            upstream.collect(EventImageFilterCollector(collector))
        }
    }

    internal class EventImageFilterCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                downstream.emit(value)
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view takes no space.
     */
    class VisibilityUpdater2(
        private val view: TextView
    ) {
        fun applyVisibility(isVisible: Boolean) {
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Casts each state, so a null, Initial or Error value ends the collection with an exception.
     */
    class MappedFlow(private val source: Flow<State?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) = source.collect { state ->
            collector.emit((state as State.Content).date)
        }
    }

    /**
     * Passes content whose isMapEnabled, that is canRefresh, is true; the cast runs first, so
     * non-content fails.
     */
    class FilteredFlow(private val source: Flow<State?>) : Flow<State.Content> {
        override suspend fun collect(collector: FlowCollector<State.Content>) = source.collect { state ->
            if ((state as State.Content).isMapEnabled) collector.emit(state)
        }
    }

    /**
     * Emits hasDescription per state after an unchecked cast.
     */
    class BooleanMappedFlow(private val source: Flow<State?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect { state ->
            collector.emit((state as State.Content).hasDescription)
        }
    }

    /**
     * Passes only content and drops everything else, including null.
     */
    class InstanceFilteredFlow(private val source: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) = source.collect { value ->
            if (value is State.Content) collector.emit(value)
        }
    }

    // Emits the current content state each time the source fires.
    class NotNullMappedFlow(
        private val source: Flow<Unit>,
        private val owner: CustomerEventUi
    ) : Flow<State.Content> {
        /**
         * Reads the owner's state at each source event rather than at subscription, and skips the
         * event when that state is not content.
         */
        override suspend fun collect(collector: FlowCollector<State.Content>) = source.collect { _ ->
            val state = owner.state as? State.Content
            if (state != null) collector.emit(state)
        }
    }

    /**
     * Same content-only filter as InstanceFilteredFlow.
     */
    class TypedFilteredFlow(private val source: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) = source.collect { value ->
            if (value is State.Content) collector.emit(value)
        }
    }

    /**
     * Passes every value unchanged, nulls included.
     */
    class ForwardingFlow(private val source: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) = source.collect { value ->
            collector.emit(value)
        }
    }

    class TicketsButtonMapper {
        /**
         * Ignores the state and returns Tickets every time.
         */
        fun map(state: State.Content) = Action.Tickets
    }

    class DescriptionTextUpdater(
        private val view: TextView,
        private val owner: CustomerEventUi
    ) {
        /**
         * maxLines is set before the text so the new layout already uses the new limit.
         */
        fun update(descriptionState: Pair<String, Int>) {
            val (description, maxLines) = descriptionState
            view.maxLines = maxLines
            // Compact mode renders the HTML description with fewer blank lines between blocks.
            view.text = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
            // Each update queues its own check on the view's message queue.
            view.post(CheckEllipsis(view, owner))
        }

        // Runs after layout so the line count of the rendered text is known.
        private class CheckEllipsis(
            private val view: TextView,
            private val owner: CustomerEventUi
        ) : Runnable {
            override fun run() {
                // With a limit of 3 and text that fits in 2 lines this sends SelectProvider(2); if
                // the last line is cut with an ellipsis it sends SelectProvider(Int.MAX_VALUE).
                val action = if (owner.isEllipsized(view)) Action.DescriptionTruncated else Action.DescriptionLines(view.lineCount)
                // Sent with tryEmit, so it is lost if no one is collecting actions when the post
                // runs.
                owner.dispatch(action)
            }
        }
    }

    /** The fold button's labels. */
    private object UiStrings {
        /**
         * Read by FoldLabelCollector: foldLabel while the tickets block is open, unfoldLabel
         * otherwise.
         */
        val foldLabel = R.string.customer_event_fold
        val unfoldLabel = R.string.customer_event_unfold
    }
}
