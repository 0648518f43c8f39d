/*
 * Drives a wishlist list screen: it turns a stream of ViewState values into visibility, list
 * contents and refresh spinners, and turns clicks, swipes and lifecycle callbacks into
 * WishlistEvent values passed to react. Each view from the binding is assigned once in init to a
 * property delegate. The delegate's setter attaches that view's listeners and state collectors, so
 * assigning a view is what wires it. List rows come from five adapter delegates keyed by
 * WishlistItem subtype and are diffed by ItemDiffCallback. Load errors arrive through the EventBus
 * side of the class and surface as a snackbar whose action asks for a refresh.
 */
package wishlist

import ru.dortavo.mtsliveapp.R
import androidx.core.view.ViewCompat
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.FeedEvent
import app.core.common.AppLocale
import app.domain.event.toLabel
import app.eventbus.EventBus
import app.eventbus.EventChannel
import platform.Renderer
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import reactivecircus.flowbinding.android.view.clicks
import ru.telvolin.design.F0_2
import ru.telvolin.design.NavBar
import ui.binding2.ItemBinding as ItemCardBinding
import ui.binding2.ItemProgressBinding
import ui.binding2.ItemRetryBinding
import ui.binding2.ItemStatusBinding
import ui.binding2.ListScreenBinding
import ui.binding2.ShimmerBinding
import wishlist.WishlistRenderer.LoadErrorKind
import wishlist.WishlistRenderer.ViewState
import wishlist.WishlistRenderer.WishlistEvent
import wishlist.WishlistRenderer.WishlistEvent.BackClick
import wishlist.WishlistRenderer.WishlistEvent.ItemCheckedChange
import wishlist.WishlistRenderer.WishlistEvent.ItemClick
import wishlist.WishlistRenderer.WishlistEvent.PauseEvent
import wishlist.WishlistRenderer.WishlistEvent.RefreshEvent
import wishlist.WishlistRenderer.WishlistEvent.ResumeEvent
import wishlist.WishlistRenderer.WishlistEvent.RetryClick
import wishlist.WishlistRenderer.WishlistEvent.SwipeRefreshEvent
import wishlist.WishlistRenderer.WishlistItem
import wishlist.WishlistRenderer.WishlistItem.EventItem
import wishlist.WishlistRenderer.WishlistItem.ProgressItem
import wishlist.WishlistRenderer.WishlistItem.RetryItem
import wishlist.WishlistRenderer.WishlistItem.SpacerItem
import wishlist.WishlistRenderer.WishlistItem.StatusItem
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Starts in Content with two SpacerItem entries, so the list shows two shimmer rows until the
 * first real state arrives. The EventBus part is delegated to an EventChannel, and configureEvents
 * collects its events flow.
 */
class WishlistRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ListScreenBinding
) : Renderer<WishlistEvent, ViewState>(
    lifecycleOwner,
    ViewState.Content(listOf(SpacerItem, SpacerItem))
), EventBus<LoadErrorKind> by EventChannel(), DefaultLifecycleObserver {

    // region UI Elements
    private var coordinatorLayout by coordinatorLayoutDelegate()
    /**
     * Every view property here throws IllegalStateException, with the property name, if read
     * before init assigns it.
     */
    private var toolbar by toolbarDelegate()
    private var appBarLayout by appBarLayoutDelegate()
    private var itemsList by itemsListDelegate()
    private var noNetworkView by noNetworkViewDelegate()
    private var swipeRefreshLayout by swipeRefreshLayoutDelegate()
    private var refreshButton by refreshButtonDelegate()
    // endregion

    // region State
    private var snackbar: Snackbar? = null

    /**
     * Both formatters are built once with the locale AppLocale gives at construction, and the
     * card's subtitle reuses them for every row.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", AppLocale.current())
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", AppLocale.current())
    // endregion

    // The rendered state, and a collector of a flow bound to the renderer's lifecycle, under the
    // names this screen reads.
    private val viewState get() = stateFlow
    private fun <T> observe(flow: Flow<T>, action: (T) -> Unit) = flow.launchCollect { action(it) }

    /**
     * Each assignment below runs a delegate setter that wires the view, so this order matters:
     * toolbar is set before appBarLayout because the app bar's offset listener reads toolbar.
     */
    init {
        bindItemsList(view.recyclerView)
        bindNoNetworkView(view.contentLayout)
        bindToolbar(view.navBar)
        bindAppBarLayout(view.appBar)
        bindCoordinatorLayout(view.coordinator)
        bindSwipeRefreshLayout(view.refreshLayout)
        bindRefreshButton(view.button)
        
        // The root view is the one later handed to showSnackbar when a load error arrives.
        configureEvents(view.root)
    }

    // region binding
    private fun bindAppBarLayout(appBarLayout: AppBarLayout) {
        this.appBarLayout = appBarLayout
    }

    private fun bindCoordinatorLayout(coordinatorLayout: CoordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout
    }

    private fun bindItemsList(itemsList: RecyclerView) {
        this.itemsList = itemsList
    }

    private fun bindNoNetworkView(noNetworkView: View) {
        this.noNetworkView = noNetworkView
    }

    private fun bindRefreshButton(refreshButton: View) {
        this.refreshButton = refreshButton
    }

    private fun bindSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout
    }

    private fun bindToolbar(toolbar: NavBar) {
        this.toolbar = toolbar
    }
    // endregion

    // region snackbar
    private fun showSnackbar(view: View) {
        // Builds the snackbar from the design library's builder, using the root view and two
        // string resources; the lambda in the chain sends RefreshEvent and then dismisses this
        // snackbar.
        val config = F0_2.a_2(view)
            .e()
            .d(3)
            .l(view.context.getString(R.string.snackbar_content_description))
            .c(view.context.getString(R.string.snackbar_delete_text))
            .b { react(RefreshEvent); dismissSnackbar() }

        // Kept in a field so dismissSnackbar, and through it onDestroy, can reach the snackbar
        // that is showing.
        snackbar = config.a()

        snackbar?.show()
    }

    private fun dismissSnackbar() {
        // Safe to call with nothing shown; setting the field to null makes a second call do
        // nothing.
        snackbar?.dismiss()
        snackbar = null
    }
    // endregion

    // region view events
    override fun onDestroy(owner: LifecycleOwner) {
        // Dismisses any open snackbar and drops the reference when the lifecycle ends.
        dismissSnackbar()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Lifecycle callbacks are forwarded as plain events; the screen itself does nothing else
        // on pause or resume.
        react(PauseEvent)
    }

    override fun onResume(owner: LifecycleOwner) {
        react(ResumeEvent)
    }
    // endregion

    // region events
    private fun configureEvents(view: View) {
        // LoadErrorKind has a single value, so every event on the bus ends in showSnackbar with
        // the root view.
        observe(events) { event: LoadErrorKind ->
            when (event) {
                LoadErrorKind.ErrorLoadingEvents -> showSnackbar(view)
            }
        }
    }
    // endregion

    // region adapter
    private fun createEventDelegate(): AdapterDelegate<List<WishlistItem>> {
        return adapterDelegateViewBinding<EventItem, WishlistItem, ItemCardBinding>(
            { inflater, parent -> ItemCardBinding.inflate(inflater, parent, false) }
        ) {
            // Click listeners are set once per created view holder and read item when the click
            // happens, so they report whichever event is bound to that holder at that moment.
            binding.root.setOnClickListener {
                react(ItemClick(item.event))
            }
            binding.actionButton.setOnClickListener {
                react(ItemCheckedChange(item.event))
            }

            // Runs on every bind, including rebinds after a diff reports changed contents, so
            // every field is reset here rather than left over from a recycled row.
            bind {
                val event = item.event

                // load the event image into the card
                val imageLoader = Coil.imageLoader(binding.imageView.context)
                val request = ImageRequest.Builder(binding.imageView.context)
                    .data(event.imageUrl)
                    .target(binding.imageView)
                // The placeholder drawable shows in the image view until the request finishes.
                request.placeholder(R.drawable.ic_event_card_placeholder)
                imageLoader.enqueue(request.build())

                // isChecked alone chooses the icon: true gives the filled bookmark, false the
                // outlined one.
                binding.actionButton.buttonDrawable = (
                    ContextCompat.getDrawable(
                        context,
                        if (item.isChecked) {
                            R.drawable.ic_bookmark_filled
                        } else {
                            R.drawable.ic_bookmark_outlined
                        }
                    )
                )

                // With no category the badge is hidden and its text is set to an empty string, so
                // a recycled row never keeps an old label.
                binding.badge.isVisible = event.category != null
                binding.badge.setText(event.category?.run { toLabel(binding.badge.context) }.orEmpty())

                binding.titleText.text = event.title.orEmpty()

                // Parts are joined with " · ". With a date-time and an address the result is time
                // · date · address; with only an address the leading separator is skipped because
                // the builder is still empty; with neither the subtitle is blank. Time and date
                // are formatted in the zone the date-time carries.
                binding.subtitleText.text = buildString {
                    event.dateTime?.let { dateTime ->
                        append(timeFormatter.withZone(dateTime.zone).format(dateTime))
                        append(" · ")
                        append(dateFormatter.withZone(dateTime.zone).format(dateTime))
                    }
                    event.address?.let { address ->
                        if (isNotEmpty()) append(" · ")
                        append(address)
                    }
                }
            }
        }
    }
    /**
     * The whole retry row is the touch target and sends RetryClick.
     */
    private fun createRetryDelegate(): AdapterDelegate<List<WishlistItem>> {
        return adapterDelegateViewBinding<RetryItem, WishlistItem, ItemRetryBinding>(
            { inflater, parent -> ItemRetryBinding.inflate(inflater, parent, false) }
        ) {
            binding.root.setOnClickListener {
                react(RetryClick)
            }
        }
    }

    /**
     * SpacerItem rows only inflate the shimmer layout and bind no data.
     */
    private fun createSpacerDelegate(): AdapterDelegate<List<WishlistItem>> {
        return adapterDelegateViewBinding<SpacerItem, WishlistItem, ShimmerBinding>(
            { inflater, parent -> ShimmerBinding.inflate(inflater, parent, false) }
        ) {
        }
    }

    private fun createProgressDelegate(): AdapterDelegate<List<WishlistItem>> {
        return adapterDelegateViewBinding<ProgressItem, WishlistItem, ItemProgressBinding>(
            { inflater, parent -> ItemProgressBinding.inflate(inflater, parent, false) }
        ) {
        }
    }

    private fun createStatusDelegate(): AdapterDelegate<List<WishlistItem>> {
        return adapterDelegateViewBinding<StatusItem, WishlistItem, ItemStatusBinding>(
            { inflater, parent -> ItemStatusBinding.inflate(inflater, parent, false) }
        ) {
            bind {
                // The title resource depends on the StatusItem subclass, while the subtitle always
                // shows the count, so ErrorStatusItem(3) and CountStatusItem(3) share the subtitle
                // 3 and differ only in title.
                binding.titleText.text = context.getString(
                    when (item) {
                        is StatusItem.ErrorStatusItem -> R.string.list_status_error
                        is StatusItem.CountStatusItem -> R.string.list_status_count
                    }
                )
                binding.subtitleText.text = item.count.toString()
            }
        }
    }
    // endregion

    fun onRefreshingChanged(refreshing: Boolean) {
        // Only the change to not refreshing sends ResumeEvent; a change to refreshing sends
        // nothing.
        if (refreshing.not()) {
            react(ResumeEvent)
        }
    }

    // region properties
    private class NoNetworkViewObserver(
        value: View?,
        private val owner: WishlistRenderer
    ) : ObservableProperty<View?>(value) {
        /**
         * ObservableProperty calls this after every assignment, with no equality check, and each
         * non-null view assigned starts a collector. The collector shows the view only while the
         * state is NoNetwork and hides it otherwise.
         */
        override fun afterChange(property: KProperty<*>, oldValue: View?, newValue: View?) {
            if (newValue != null) {
                owner.observe(owner.viewState) { viewState ->
                    newValue.isVisible = when (viewState) {
                        ViewState.NoNetwork -> true
                        else -> false
                    }
                }
            }
        }
    }

    /**
     * Same pattern as the other view delegates: the getter refuses an unset value, and the setter
     * does its wiring only when a different instance is assigned, so setting the same view again
     * adds no second listener or collector.
     */
    private fun coordinatorLayoutDelegate(): ReadWriteProperty<Any?, CoordinatorLayout> = object : ReadWriteProperty<Any?, CoordinatorLayout> {
        private var value: CoordinatorLayout? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): CoordinatorLayout {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: CoordinatorLayout) {
            if (this.value != value) {
                this.value = value
                // Asks for window insets to be dispatched again to the newly set coordinator.
                ViewCompat.requestApplyInsets(value)
            }
        }
    }

    private fun toolbarDelegate(): ReadWriteProperty<Any?, NavBar> = object : ReadWriteProperty<Any?, NavBar> {
        private var value: NavBar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): NavBar {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: NavBar) {
            if (this.value != value) {
                this.value = value
                // The back icon on the nav bar sends BackClick.
                value.setOnBackIconClickListener { react(BackClick) }
            }
        }
    }
    private fun appBarLayoutDelegate(): ReadWriteProperty<Any?, AppBarLayout> = object : ReadWriteProperty<Any?, AppBarLayout> {
        private var value: AppBarLayout? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): AppBarLayout {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: AppBarLayout) {
            if (this.value != value) {
                this.value = value
                // The check is zero only when the app bar is fully scrolled away. With
                // totalScrollRange 200, an offset of -200 gives 200 - 200 = 0 and shows the title
                // container; an offset of -150 gives -50 and hides it.
                value.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                        // fully collapsed app bar
                        if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                            toolbar.showTitleContainer()
                        } else {
                            toolbar.hideTitleContainer()
                        }
                    }
                })
            }
        }
    }
    private fun itemsListDelegate(): ReadWriteProperty<Any?, RecyclerView> = object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            if (this.value != value) {
                this.value = value
                // One adapter is built per RecyclerView assigned. Each delegate handles one
                // WishlistItem subtype, and ItemDiffCallback decides which rows rebind when items
                // are replaced.
                val adapter = AsyncListDifferDelegationAdapter(
                    ItemDiffCallback(),
                    createStatusDelegate(),
                    createEventDelegate(),
                    createProgressDelegate(),
                    createSpacerDelegate(),
                    createRetryDelegate()
                )
                // Items are replaced only on Content states. On Loading or NoNetwork the adapter
                // keeps its last list, and the collector below hides the view.
                observe(viewState.filterIsInstance<ViewState.Content>()) { content ->
                    adapter.items = content.items
                }
                value.adapter = adapter

                // The list is visible only in Content, which makes it the counterpart of
                // noNetworkView's NoNetwork-only visibility.
                observe(viewState) { state ->
                    value.isVisible = (state is ViewState.Content)
                }

                // Spacing is added once per RecyclerView because this whole block runs only for a
                // new instance.
                value.addItemDecoration(ItemSpacingDecoration(value.context))
            }
        }
    }
    /**
     * Unlike the other view delegates, this one is nullable and has no getter check, and its
     * wiring lives in NoNetworkViewObserver.afterChange.
     */
    private fun noNetworkViewDelegate(): ReadWriteProperty<Any?, View?> = NoNetworkViewObserver(null, this)

    private fun swipeRefreshLayoutDelegate(): ReadWriteProperty<Any?, SwipeRefreshLayout> = object : ReadWriteProperty<Any?, SwipeRefreshLayout> {
        private var value: SwipeRefreshLayout? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): SwipeRefreshLayout {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: SwipeRefreshLayout) {
            if (this.value != value) {
                this.value = value
                // A pull gesture only sends SwipeRefreshEvent; the spinner is then driven by the
                // state collector below, not by the gesture.
                value.setOnRefreshListener {
                    react(SwipeRefreshEvent)
                }
                // The spinner is on exactly while the state is Loading; moving to Content or
                // NoNetwork turns it off.
                observe(viewState.map { it == ViewState.Loading }, value::setRefreshing)
            }
        }
    }
    private fun refreshButtonDelegate(): ReadWriteProperty<Any?, View> = object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return checkNotNull(value) {
                "Property ${property.name} should be initialized before get."
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (this.value != value) {
                this.value = value
                // Every click on the refresh button becomes RefreshEvent, the same event the
                // snackbar action sends.
                observe(value.clicks()) { react(RefreshEvent) }
            }
        }
    }
    // endregion

    // region additional classes
    class WishlistParams(
        val lifecycleOwner: LifecycleOwner,
        val view: ListScreenBinding
    )
    // endregion

    // region events
    sealed interface WishlistEvent {
        object PauseEvent : WishlistEvent

        object RefreshEvent : WishlistEvent

        object ResumeEvent : WishlistEvent

        object BackClick : WishlistEvent

        object RetryClick : WishlistEvent

        object SwipeRefreshEvent : WishlistEvent

        /**
         * Sent by the bookmark button of a card and carries that card's FeedEvent.
         */
        class ItemCheckedChange(val event: FeedEvent) : WishlistEvent

        /**
         * Sent by a tap anywhere on a card's root view.
         */
        class ItemClick(val event: FeedEvent) : WishlistEvent
    }
    // endregion

    // region view state
    sealed interface ViewState {
        object Loading : ViewState

        object NoNetwork : ViewState

        /**
         * The only state that carries rows; it is a data class, so two Content values with equal
         * lists compare equal.
         */
        data class Content(val items: List<WishlistItem>) : ViewState
    }
    // endregion

    // region list items
    sealed interface WishlistItem {
        /**
         * isChecked drives the bookmark icon and is part of the diff's contents check.
         */
        class EventItem(val event: FeedEvent, val isChecked: Boolean) : WishlistItem

        /**
         * count is shown as the row's subtitle and compared by the diff for both subclasses.
         */
        sealed class StatusItem(val count: Int) : WishlistItem {
            class ErrorStatusItem(count: Int) : StatusItem(count)

            class CountStatusItem(count: Int) : StatusItem(count)
        }

        object ProgressItem : WishlistItem

        object SpacerItem : WishlistItem

        object RetryItem : WishlistItem
    }

    /**
     * The diff works in two steps: areItemsTheSame pairs rows by class, then areContentsTheSame
     * decides whether a paired row must rebind.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<WishlistItem>() {
        override fun areContentsTheSame(oldItem: WishlistItem, newItem: WishlistItem): Boolean {
            return when {
                oldItem is EventItem && newItem is EventItem -> {
                    // Events are compared by id and checked flag only, so toggling the bookmark on
                    // one event rebinds that row, while a title change under the same id does not.
                    oldItem.event.id == newItem.event.id &&
                        oldItem.isChecked == newItem.isChecked
                }
                oldItem == RetryItem && newItem == RetryItem -> true
                oldItem == SpacerItem && newItem == SpacerItem -> true
                oldItem == ProgressItem && newItem == ProgressItem -> true
                oldItem is StatusItem.ErrorStatusItem && newItem is StatusItem.ErrorStatusItem -> {
                    oldItem.count == newItem.count
                }
                oldItem is StatusItem.CountStatusItem && newItem is StatusItem.CountStatusItem -> {
                    oldItem.count == newItem.count
                }
                else -> false
            }
        }

        override fun areItemsTheSame(oldItem: WishlistItem, newItem: WishlistItem): Boolean {
            // Matching runs on the runtime class only, so any two EventItems, or two status rows
            // of the same subclass, count as the same row, and the contents check above decides
            // whether to rebind.
            return oldItem::class.java == newItem::class.java
        }
    }
    // endregion

    // region errors
    enum class LoadErrorKind {
        /**
         * The only kind of error the bus carries; configureEvents maps it to the refresh snackbar.
         */
        ErrorLoadingEvents
    }
    // endregion
}

// The event's category and place under the names the card reads.
private val FeedEvent.category get() = eventCategory
private val FeedEvent.address get() = venueTitle
