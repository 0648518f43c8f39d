package services

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.CustomerEvent
import app.content.Venue
import com.google.android.material.appbar.AppBarLayout
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.dortavo.mtsliveapp.R
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge
import ru.telvolin.design.ModalDialog
import services.ServicesView.Event
import services.ServicesView.State

// The pieces that ServicesView hands its views: listeners that send its reactions, the state's
// flows that each view follows, and the resources it reads.

internal object ColorIds {
    val badgeSkeleton = R.color.services_badge_skeleton
}

internal object StringIds {
    val menuTitle = R.string.services_menu_title
    val menuMessage = R.string.services_menu_message
    val menuPrimaryButton = R.string.services_menu_support
    val menuSecondaryButton = R.string.services_menu_help
    val snackbarMessage = R.string.services_load_error
    val snackbarAction = R.string.services_retry
}

/** The skeleton's colour under the setter's name (SkeletonOptions.color). */
internal fun MtsCashBackBadge.SkeletonOptions.setColor(@ColorInt value: Int) {
    color = value
}

// ConfirmBuilder's own steps, after the steps that it inherits and that hand back a ModalBuilder.
internal fun ModalDialog.ModalBuilder.withSecondaryButtonText(text: String) =
    (this as ModalDialog.ConfirmBuilder).withSecondaryButtonText(text)

internal fun ModalDialog.ModalBuilder.build() = (this as ModalDialog.ConfirmBuilder).build()

internal class BackIconListener(private val ui: ServicesView) : () -> Unit {
    override fun invoke() = ui.dispatch(Event.Close)
}

internal class RetryClickListener(private val ui: ServicesView) : View.OnClickListener {
    override fun onClick(v: View) = ui.dispatch(Event.Retry)
}

internal class EventCodeProvider(private val ui: ServicesView) : () -> Unit {
    override fun invoke() = ui.dispatch(Event.EventCode)
}

/** The event-code card at the end of the events row. */
internal typealias SelectionListener = EventCodeProvider

internal class AuthorizeListener(private val ui: ServicesView) : () -> Unit {
    override fun invoke() = ui.dispatch(Event.Authorize)
}

internal class CustomerEventListener(private val ui: ServicesView) : (CustomerEvent) -> Unit {
    override fun invoke(customerEvent: CustomerEvent) = ui.dispatch(Event.CustomerEventSelected(customerEvent))
}

internal class VenueListener(private val ui: ServicesView) : (Venue) -> Unit {
    override fun invoke(venue: Venue) = ui.dispatch(Event.VenueSelected(venue))
}

internal class RefreshCollector : suspend (Unit) -> Event {
    override suspend fun invoke(click: Unit): Event = Event.Refresh
}

internal class AuthorizeClickCollector : suspend (Unit) -> Event {
    override suspend fun invoke(click: Unit): Event = Event.Authorize
}

/** A plain view holder: the coordinator needs no set-up. */
internal class CoordinatorDelegate : ReadWriteProperty<Any?, CoordinatorLayout> {
    private var current: CoordinatorLayout? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): CoordinatorLayout =
        current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CoordinatorLayout) {
        current = value
    }
}

/** Pull-to-refresh only while the app bar is fully open, so that scrolling the list up doesn't refresh. */
internal class AppBarOffsetListener(private val ui: ServicesView) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        appBarLayout.rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isEnabled = verticalOffset == 0
    }
}

/** A tap on the cash-back badge clicks it (it opens its sheet through the fragment manager). */
internal class BadgeGestureListener(
    private val badge: MtsCashBackBadge,
    private val ui: ServicesView,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean = badge.performClick()
}

internal class GestureTouchListener(private val detector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}

internal class VisibilitySetter(private val view: View) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

internal typealias LoadingVisibilitySetter = VisibilitySetter
internal typealias AnonymousVisibilitySetter = VisibilitySetter
internal typealias ContentVisibilitySetter = VisibilitySetter

/** The skeleton shows while loading. */
internal fun LoadingStateFlow(states: Flow<State>): Flow<Boolean> = states.map { it is State.Loading }

internal fun AnonymousStateFlow(states: Flow<State>): Flow<Boolean> = states.map { it is State.Anonymous }

/** The list shows its content, or the failed load's empty list under the snackbar. */
internal fun ContentStateFlow(states: Flow<State>): Flow<Boolean> =
    states.map { it is State.Content || it is State.Failed }

/** The pull-to-refresh spinner turns as long as a load runs. */
internal fun RefreshingFlow(states: Flow<State>): Flow<Boolean> = states.map { it is State.Loading }

/** The states that show the list: the badge (re)joins its fragment manager for each. */
internal fun ViewStateFlow(states: Flow<State>, ui: ServicesView): Flow<State> =
    states.filter { it is State.Content }

internal fun FilteredStateFlow(states: Flow<State>): Flow<State.Content> = states.filterIsInstance()

internal fun FilteredLoadedFlow(states: Flow<State>): Flow<List<ListItem>> = FilteredStateFlow(states).map { it.items }

/** The events row's cards in the current content. */
internal fun FilteredMappedItems(contents: Flow<State.Content>): Flow<List<EventItemList.EventItem>?> =
    contents.map { content -> content.items.filterIsInstance<EventItemList>().firstOrNull()?.items }

internal class ItemListUpdater(
    private val adapter: AsyncListDifferDelegationAdapter<ListItem>,
    private val list: RecyclerView,
) : suspend (List<ListItem>) -> Unit {
    override suspend fun invoke(items: List<ListItem>) {
        adapter.items = items
    }
}

/** Rows are the same when of one kind (one title per text); the events row compares by its cards. */
internal class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        if (oldItem is TextItem) oldItem == newItem else oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        if (oldItem is EventItemList && newItem is EventItemList) oldItem.items == newItem.items else oldItem == newItem
}
