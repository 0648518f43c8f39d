/*
 * Drives a services screen by rendering a State of Loading, Content, Anonymous or Failed into
 * views from a FrameLayoutBinding, and by turning user input into Event values passed to react.
 * bindView hands each view to a property delegate whose setter wires that view once. The wiring
 * either subscribes the view to a flow derived from stateFlow or attaches listeners that feed
 * events back to this object. One-off Effect values arrive on the events flow and open a confirm
 * dialog or a snackbar, whose handlers call react again. Lifecycle callbacks send Resume on every
 * resume, close the dialog on stop and close the snackbar on destroy.
 */
package services

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.CustomerEvent
import app.content.Venue
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.ui.decoration.SpacingItemDecoration
import app.ui2.EventCodeDelegate
import app.ui2.ListDelegates
import app.ui2.TextItemDelegate
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import flower.LifecycleAwareFlowerUi
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChanged
import reactivecircus.flowbinding.android.view.clicks
import reactivecircus.flowbinding.swiperefreshlayout.refreshes
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.NavBar
import ru.telvolin.design.Snackbar2
import viewbinding.FrameLayoutBinding

/**
 * The badge takes raw touches through setOnTouchListener and a GestureDetector, which the
 * ClickableViewAccessibility lint check flags. Loading is the initial state handed to the base
 * class, and Effect delivery is delegated to an EventChannel instance.
 */
@SuppressLint("ClickableViewAccessibility")
internal class ServicesView(
    private val fragmentManager: FragmentManager,
) : LifecycleAwareFlowerUi<ServicesView.Event, ServicesView.State, FrameLayoutBinding>(
    State.Loading
), DefaultLifecycleObserver, EventBus<ServicesView.Effect> by EventChannel() {

    /**
     * Inputs the screen reports through react; only CustomerEventSelected and VenueSelected carry
     * data, and the rest are plain markers.
     */
    sealed class Event {
        class CustomerEventSelected(val customerEvent: CustomerEvent) : Event()
        class VenueSelected(val venue: Venue) : Event()
        object Retry : Event()
        object Cancel : Event()
        object Refresh : Event()
        object ContactSupport : Event()
        object OpenHelp : Event()
        object Authorize : Event()
        object Resume : Event()
        object SnackbarAction : Event()
        object Close : Event()
        object EventCode : Event()
    }

    /** Sends a reaction of the views' listeners (ServicesViewParts). */
    internal fun dispatch(event: Event) = react(event)

    /**
     * Only Content carries data: the list items that reach the RecyclerView adapter.
     */
    sealed interface State {
        object Loading : State
        class Content(val items: List<ListItem>) : State
        object Anonymous : State
        object Failed : State
    }

    /**
     * Each subtype needs its own branch in observeEvents to have any effect on screen.
     */
    sealed interface Effect {
        object ShowSnackbar : Effect
        object ShowMenu : Effect

    }

    /**
     * Starts as RecyclerView.NO_POSITION (-1) with a null item, meaning nothing is selected. The
     * pair is passed to ListDelegates.create when the list view is wired, so the delegates get the
     * value held at that moment.
     */
    private var selection: Pair<Int, EventItemList.EventItem?> = Pair(RecyclerView.NO_POSITION, null)

    /**
     * Held so that lifecycle callbacks can close whatever is showing; the dismiss helpers null
     * these fields, so a repeated dismiss does nothing.
     */
    private var dialog: DialogFragment? = null
    private var snackbar: Snackbar? = null

    // Each view delegate runs its setup only when a different view is assigned.
    private var toolbar by object : ReadWriteProperty<Any?, NavBar> {
        /**
         * Each delegate object keeps its own current view. Reading the property before bindView
         * assigns it throws IllegalStateException.
         */
        private var current: NavBar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): NavBar =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: NavBar) {
            // Assigning a view equal to the current one is a no-op. A different view re-runs the
            // setup, with listeners pointing back at this ServicesView.
            if (current != value) {
                current = value
                value.setBackIconEnabled(true)
                value.setOnBackIconClickListener(BackIconListener(this@ServicesView))
            }
        }
    }

    /**
     * Wired by CoordinatorDelegate, unlike the inline delegate objects around it.
     */
    private var coordinatorLayout: CoordinatorLayout by CoordinatorDelegate()
    private var appBarLayout by object : ReadWriteProperty<Any?, AppBarLayout> {
        private var current: AppBarLayout? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): AppBarLayout =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: AppBarLayout) {
            if (current != value) {
                current = value
                // AppBarOffsetListener is told about every change in the bar's vertical offset.
                value.addOnOffsetChangedListener(AppBarOffsetListener(this@ServicesView))
            }
        }
    }
    private var mtsCashBackBadge by object : ReadWriteProperty<Any?, MtsCashBackBadge> {
        private var current: MtsCashBackBadge? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MtsCashBackBadge =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MtsCashBackBadge) {
            if (current != value) {
                current = value
                // The skeleton colour is resolved from ColorIds.badgeSkeleton against the badge's
                // own context.
                value.skeletonOptions.setColor(
                    ContextCompat.getColor(value.context, ColorIds.badgeSkeleton)
                )
                // GestureTouchListener feeds raw touches into this detector, which reports the
                // recognised gestures to BadgeGestureListener; that listener receives both the
                // badge and this view.
                val detector = GestureDetector(
                    value.context,
                    BadgeGestureListener(value, this@ServicesView)
                )
                value.setOnTouchListener(GestureTouchListener(detector))
            }
        }
    }
    private var swipeRefreshLayout by object : ReadWriteProperty<Any?, SwipeRefreshLayout> {
        private var current: SwipeRefreshLayout? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): SwipeRefreshLayout =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: SwipeRefreshLayout) {
            if (current != value) {
                current = value
                // refreshes() emits each time the user pulls to refresh, and RefreshCollector
                // collects those emissions. The spinner itself is driven the other way:
                // RefreshingFlow maps stateFlow into setRefreshing, so the indicator follows the
                // state rather than the gesture.
                val refreshes = value.refreshes()
                observeFlow(refreshes, RefreshCollector())
                subscribeUi(
                    RefreshingFlow(stateFlow),
                    value::setRefreshing
                )
            }
        }
    }

    private var itemListView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var current: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            if (current != value) {
                current = value
                // AsyncListDifferDelegationAdapter computes list diffs with ItemDiffCallback away
                // from the main thread, then dispatches each item to whichever of the three
                // delegate groups handles its type.
                val diff = ItemDiffCallback()
                val delegates = arrayOf(
                    TextItemDelegate.createTextDelegate(),
                    EventCodeDelegate.createEventCodeDelegate(EventCodeProvider(this@ServicesView)),
                    ListDelegates.create(
                        selection = selection,
                        listItems = FilteredMappedItems(FilteredStateFlow(stateFlow)),
                        lifecycleScope = lifecycleOwner.lifecycleScope,
                        selectTicketListener = SelectionListener(this@ServicesView),
                        selectEventListener = CustomerEventListener(this@ServicesView),
                        selectVenueListener = VenueListener(this@ServicesView),
                        authorizationListener = AuthorizeListener(this@ServicesView)
                    )
                )
                val adapter = AsyncListDifferDelegationAdapter(diff, *delegates)
                // States that pass FilteredLoadedFlow reach the adapter through ItemListUpdater,
                // which also receives the RecyclerView.
                subscribeUi(FilteredLoadedFlow(stateFlow), ItemListUpdater(adapter, value))
                value.setAdapter(adapter)
                // Because of the guard above, binding the same RecyclerView again adds no second
                // decoration.
                value.addItemDecoration(SpacingItemDecoration(value.context))
            }
        }
    }

    private var loadingView by object : ReadWriteProperty<Any?, View> {
        private var current: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (current != value) {
                current = value
                // distinctUntilChanged stops LoadingVisibilitySetter from rerunning when
                // LoadingStateFlow yields the same value twice in a row.
                subscribeUi(
                    LoadingStateFlow(stateFlow).distinctUntilChanged(),
                    LoadingVisibilitySetter(value)
                )
            }
        }
    }

    private var anonymousView by object : ReadWriteProperty<Any?, ConstraintLayout> {
        private var current: ConstraintLayout? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): ConstraintLayout =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ConstraintLayout) {
            if (current != value) {
                current = value
                // Same pattern as the loading view: the anonymous panel's visibility changes only
                // when the derived value changes.
                subscribeUi(
                    AnonymousStateFlow(stateFlow).distinctUntilChanged(),
                    AnonymousVisibilitySetter(value)
                )
            }
        }
    }

    private var contentView by object : ReadWriteProperty<Any?, View> {
        private var current: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (current != value) {
                current = value
                // The main screen root is shown or hidden from ContentStateFlow, also
                // deduplicated.
                subscribeUi(
                    ContentStateFlow(stateFlow).distinctUntilChanged(),
                    ContentVisibilitySetter(value)
                )
            }
        }
    }

    private var authorizeButton by object : ReadWriteProperty<Any?, View> {
        private var current: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (current != value) {
                current = value
                // Taps on this panel button go through observeFlow and AuthorizeClickCollector,
                // separately from the authorization listener inside the list.
                observeFlow(value.clicks(), AuthorizeClickCollector())
            }
        }
    }

    private var loadingBackButton by object : ReadWriteProperty<Any?, View> {
        private var current: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (current != value) {
                current = value
                // The button is made visible on first setup, whatever the state; loadingView
                // controls the visibility of the surrounding container.
                value.setOnClickListener(RetryClickListener(this@ServicesView))
                value.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Must be assigned in bindView before observeEvents subscribes, because showSnackbar reads it.
     */
    private lateinit var snackbarAnchorView: View

    /**
     * Order matters here: contentView and snackbarAnchorView are assigned before observeEvents, so
     * any Effect can build a snackbar against them. Each emission of ViewStateFlow calls
     * bindBadge.
     */
    override fun bindView(view: FrameLayoutBinding) {
        subscribeUi(ViewStateFlow(stateFlow, this)) {
            this.bindBadge()
        }
        view.mainScreen.apply {
            contentView = root
            toolbar = navBar
            coordinatorLayout = coordinator
            appBarLayout = appBar
            swipeRefreshLayout = swipeRefresh
            itemListView = recyclerView
            snackbarAnchorView = footer
            mtsCashBackBadge = cashBackBadge
            observeEvents(root)
        }
        view.buttonPanel.apply {
            anonymousView = container
            authorizeButton = actionButton
        }
        view.scrollScreen.apply {
            loadingView = scrollView
            loadingBackButton = button
        }
    }

    /**
     * Sent on every resume, including the first one.
     */
    override fun onResume(owner: LifecycleOwner) {
        react(Event.Resume)
    }

    /**
     * Only the dialog is closed at this point; the snackbar is kept until onDestroy, so it
     * survives a stop/start cycle.
     */
    override fun onStop(owner: LifecycleOwner) {
        dismissDialog()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dismissSnackbar()
    }

    /**
     * The main screen root is used only for its context, which supplies the dialog strings.
     */
    private fun observeEvents(view: View) {
        subscribeUi(events) {
            when (it) {
                Effect.ShowSnackbar -> showSnackbar()
                Effect.ShowMenu -> showMenu(view.context)
            }
        }
    }

    private fun showMenu(context: Context) {
        // The primary button sends ContactSupport, the secondary sends OpenHelp, and cancelling
        // only dismisses without sending any event.
        val builder = ModalDialog.ConfirmBuilder()
            .withTitle(context.getString(StringIds.menuTitle))
            .withMessage(context.getString(StringIds.menuMessage))
            .withPrimaryButtonText(context.getString(StringIds.menuPrimaryButton))
            .withPrimaryButtonClickListener { onMenuFirstOption(it) }
            .withSecondaryButtonText(context.getString(StringIds.menuSecondaryButton))
            .withSecondaryButtonClickListener { onMenuSecondOption(it) }
            .withCancelAction { onMenuDismiss() }

        val dialog = builder.build()
        // Stored before show() so that onStop can dismiss the dialog even while it is open.
        this.dialog = dialog
        dialog.show(fragmentManager, ModalDialog.TAG)
    }

    private fun onMenuFirstOption(view: View) {
        // The event is sent first; the dialog is then closed and its reference cleared.
        react(Event.ContactSupport)
        dismissDialog()
    }

    private fun onMenuSecondOption(view: View) {
        react(Event.OpenHelp)
        dismissDialog()
    }

    private fun onMenuDismiss() {
        dismissDialog()
    }

    private fun dismissDialog() {
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can throw once
        // the fragment manager has saved its state, as after onStop.
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }

    private fun dismissSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }

    private fun showSnackbar() {
        // Built against contentView and anchored to the footer, so Snackbar places it above the
        // footer; the style argument 3 is passed through unchanged.
        val snackBar = Snackbar2
            .SnackbarBuilder(contentView)
            .withStyle(3)
            .withMessage(contentView.context.getString(StringIds.snackbarMessage))
            .withActionText(contentView.context.getString(StringIds.snackbarAction))
            .withActionClickListener { onSnackbarAction(it) }
            .build()
            .apply { setAnchorView(snackbarAnchorView) }
        // Kept so that onDestroy can dismiss it; its action button sends SnackbarAction through
        // onSnackbarAction.
        this.snackbar = snackBar
        snackBar.show()
    }

    private fun onSnackbarAction(view: View) {
        react(Event.SnackbarAction)
    }

    /**
     * Called on every ViewStateFlow emission, so the fragment manager is attached to the badge
     * again each time. The call reads mtsCashBackBadge and throws if the badge has not been
     * assigned yet.
     */
    private fun bindBadge() {
        mtsCashBackBadge.attachFragmentManager(fragmentManager)
    }

    private companion object
}
