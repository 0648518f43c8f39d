/*
 * Binds the venue card's views to a stream of screen states and turns the user's taps into actions
 * for an MVI presenter. render hands each view from the binding to a delegated property. When a
 * new view instance is set, that property's setter subscribes the view to one part of the state,
 * or wires its clicks to an action. Most subscriptions keep only Loaded states, map them to one
 * field and drop repeated values, so a view is touched only when its field changes. The fold
 * button decides between folding and unfolding from the state as it is at the moment of the tap.
 * One-off errors pass through an internal channel, exposed as events, and are shown as Snackbars.
 */
package venue

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.domain.event.PromoKind
import app.eventbus.EventBus
import app.eventbus.EventChannel
import kotlin.jvm.internal.Ref
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import mvi.MviUi
import ui.provider.DividerItemDecoration
import ui.provider.EventsAdapter
import ui.provider.ServiceItem
import view.clicks.clicks

/**
 * UI экрана карточки мероприятия.
 */
public class VenueScreen2 : MviUi<VenueScreen2.VenueAction, VenueScreen2.VenueState, VenueBinding>(VenueState.Loading), DefaultLifecycleObserver, EventBus<VenueScreen2.VenueError> {
    /**
     * Backs both events and send, so whatever is sent here reaches the Snackbar subscription made
     * in bindVenueAnchor.
     */
    private val eventChannel: EventChannel<VenueError> = EventChannel<VenueError>()

    // Каждое View привязывается к состоянию один раз, при присвоении нового экземпляра.
    private var eventImage: ImageView by object : ReadWriteProperty<Any?, ImageView> {
        // Stays null until render assigns a view, and the getter throws IllegalStateException
        // while it is null; every delegate below follows the same pattern.
        private var value: ImageView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): ImageView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ImageView) {
            // Only a view that differs by equals from the one held gets new subscriptions, so
            // calling render again with the same binding adds no duplicate observers.
            if (this.value != value) {
                this.value = value
                val view = value
                // The image is requested only when the Loaded id changes; a state that differs
                // only in other fields, such as isLoading, does not reload it, and a null id is
                // passed on as it is.
                observe(state.filterIsInstance<VenueState.Loaded>().map { it.id }.distinctUntilChanged(), EventImageLoader(view)::loadImage)
            }
        }
    }

    private var backButton: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (this.value != value) {
                this.value = value
                val view = value
                // Every click emits Back, whatever the current state.
                bindAction(view.clicks()) { VenueAction.Back }
            }
        }
    }

    private var eventTitleText: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            if (this.value != value) {
                this.value = value
                val view = value
                observe(state.filterIsInstance<VenueState.Loaded>().map { it.eventTitle }.distinctUntilChanged(), view::setText)
            }
        }
    }

    private var dateText: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            if (this.value != value) {
                this.value = value
                val view = value
                // Visibility is set as a side effect before formatting: an empty date hides the
                // view as GONE, a non-empty one shows it, and the string still goes on to
                // DateFormatFlow.
                observe(
                    DateFormatFlow(
                        state.filterIsInstance<VenueState.Loaded>()
                            .map { it.date }
                            .distinctUntilChanged()
                            .map { date -> date.also { view.isVisible = it.isNotEmpty() } },
                        view
                    ),
                    view::setText
                )
            }
        }
    }

    private var addressText: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            if (this.value != value) {
                this.value = value
                val view = value
                observe(state.filterIsInstance<VenueState.Loaded>().map { it.address }.distinctUntilChanged(), view::setText)
            }
        }
    }

    private var descriptionTitleText: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            if (this.value != value) {
                this.value = value
                val view = value
                // Visible only while the Loaded description is non-empty; the Loading state emits
                // nothing here, so the view keeps its last visibility.
                observe(state.filterIsInstance<VenueState.Loaded>().map { it.hasDescription }.distinctUntilChanged()) { hasDescription ->
                    view.isVisible = hasDescription
                }
            }
        }
    }

    private var descriptionText: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            if (this.value != value) {
                this.value = value
                val view = value
                // Visibility and text come from two separate subscriptions on the same state, each
                // dropping repeated values.
                observe(DescriptionMappedFlow(DescriptionFilteredFlow(state)).distinctUntilChanged(), DescriptionVisibilitySetter(view)::emitVisibility)
                // Each new text and line limit; after layout the view reports if it is clipped.
                observe(DescriptionPairFlow(DescriptionTextFilteredFlow(state)).distinctUntilChanged(), DescriptionTextCollector(view, this@VenueScreen2)::emit)
            }
        }
    }

    private var foldButton: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            if (this.value != value) {
                this.value = value
                val view = value
                // Each click is paired with state.value read at tap time, so the choice follows
                // the latest state: a Loaded state with an expanded description gives
                // FoldDescription, and any other case, including Loading, gives UnfoldDescription.
                bindAction(view.clicks().map { state.value }) { current ->
                    if (current is VenueState.Loaded && current.isDescriptionExpanded) {
                        VenueAction.FoldDescription
                    } else {
                        VenueAction.UnfoldDescription
                    }
                }
                // Shown only when the Loaded state allows folding.
                observe(state.filterIsInstance<VenueState.Loaded>().map { it.canFold }.distinctUntilChanged()) { canFold ->
                    view.isVisible = canFold
                }
                // foldButtonText is a string resource id resolved with the button's context;
                // deduplicating the resolved text skips setText when the label is unchanged.
                observe(
                    state.filterIsInstance<VenueState.Loaded>()
                        .map { view.context.getString(it.foldButtonText) }
                        .distinctUntilChanged(),
                    view::setText
                )
            }
        }
    }

    private var loader: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (this.value != value) {
                this.value = value
                val view = value
                // Only Loaded carries isLoading, so the initial Loading state emits nothing here
                // and the loader keeps its current visibility until the first Loaded arrives.
                observe(state.filterIsInstance<VenueState.Loaded>().map { it.isLoading }.distinctUntilChanged()) { isLoading ->
                    view.isVisible = isLoading
                }
            }
        }
    }

    private var serviceProvidersListView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            if (this.value != value) {
                this.value = value
                val view = value
                // A tap within 300 ms of the previous one is dropped.
                val adapter = EventsAdapter(ServiceThrottleAction(Ref.LongRef(), this@VenueScreen2))
                // This binding maps every state, so Loading yields an empty list and clears the
                // adapter; with no distinctUntilChanged, each emission is submitted.
                observe(state.map { (it as? VenueState.Loaded)?.serviceProviders.orEmpty() }) { serviceProviders ->
                    adapter.submitList(serviceProviders)
                }
                view.adapter = adapter
                // A null itemAnimator turns off change animations when a new list is submitted.
                view.itemAnimator = null
                // Decorations accumulate on a RecyclerView; the equality check above keeps this to
                // one divider per view instance.
                view.addItemDecoration(DividerItemDecoration(view.context))
            }
        }
    }

    /**
     * Действия пользователя на экране карточки мероприятия.
     */
    public sealed interface VenueAction {
        /**
         * Emitted by backButton clicks.
         */
        public object Back : VenueAction

        /**
         * FoldDescription and UnfoldDescription are chosen by the fold button's click from the
         * current state.
         */
        public object FoldDescription : VenueAction

        public object UnfoldDescription : VenueAction

        public class DescriptionMeasured(
            public val lineCount: Int
        ) : VenueAction

        /** The description shows whole in [lineCount] lines. */
        public class DescriptionFits(
            public val lineCount: Int
        ) : VenueAction

        public object Retry : VenueAction

        /**
         * Dispatched from onResume.
         */
        public object ScreenOpened : VenueAction

        /**
         * Carries the tapped PromoKind to the presenter.
         */
        public class ServiceProviderClick(
            public val serviceProvider: PromoKind
        ) : VenueAction
    }

    /**
     * Одноразовые ошибки экрана.
     */
    public enum class VenueError {
        /**
         * The only error kind; it arrives through send and is shown by the Snackbar handler.
         */
        InvalidPhotoZoneUrl
    }

    /**
     * Состояние экрана.
     */
    public sealed interface VenueState {
        /**
         * The views receive these fields once a Loaded state arrives; before that, the initial
         * Loading state gives most bindings nothing.
         */
        public class Loaded(
            public val id: String?,
            public val eventTitle: String,
            public val date: String,
            public val description: String,
            public val address: String,
            public val foldButtonText: Int,
            public val isLoading: Boolean,
            public val canFold: Boolean,
            public val serviceProviders: List<ServiceItem>,
            public val isDescriptionExpanded: Boolean,
            /** The description's line limit; Int.MAX_VALUE once it is unfolded. */
            public val maxLines: Int = Int.MAX_VALUE
        ) : VenueState {
            /**
             * Computed on each read; an empty description gives false, which hides the description
             * title.
             */
            public val hasDescription: Boolean
                get() = description.isNotEmpty()
        }

        /**
         * The initial state passed to MviUi in the class header.
         */
        public object Loading : VenueState
    }

    private companion object

    /** Hands an action to the presenter, as the view's own listeners do. */
    fun dispatchAction(action: VenueAction) = postInteraction(action)

    /**
     * Each assignment goes through that property's setter, which subscribes the view; reassigning
     * the same binding is a no-op for these properties, while bindVenueAnchor runs on every call.
     */
    protected override fun render(view: VenueBinding) {
        eventImage = view.imageEvent
        backButton = view.buttonBack
        eventTitleText = view.textEventTitle
        dateText = view.textDate
        addressText = view.textAddress
        descriptionTitleText = view.textDescriptionTitle
        descriptionText = view.textDescription
        foldButton = view.buttonFold
        serviceProvidersListView = view.listServiceProviders
        loader = view.viewLoader
        bindVenueAnchor(view.root, view.viewVenueAnchor)
    }

    /**
     * Runs on each resume, not only the first, so ScreenOpened is dispatched every time the
     * observed owner resumes.
     */
    override fun onResume(owner: LifecycleOwner) {
        dispatchAction(VenueAction.ScreenOpened)
    }

    /**
     * Returns the same channel's flow that bindVenueAnchor observes.
     */
    override val events: Flow<VenueError>
        get() = eventChannel.events

    /**
     * Forwards to the channel that events reads from, suspending as its send does.
     */
    override suspend fun send(event: VenueError) {
        eventChannel.send(event)
    }

    private fun bindVenueAnchor(header: View, tabs: View) {
        // Each one-off error is shown by its message. The Snackbar is anchored to the second
        // view so it is positioned above that view.
        observe(events, SnackbarEventHandler(header, tabs)::handle)
    }

    // Обрезан ли текст на последней строке.
    internal fun isEllipsized(view: TextView): Boolean {
        // Before the first layout pass the view has no Layout, so an unmeasured view counts as not
        // clipped.
        val layout = view.layout ?: return false
        // Only the last line is checked: with 4 lines and 9 characters ellipsized on line index 3
        // this returns true; with zero lines it returns false.
        return layout.lineCount
            .takeIf { it > 0 }
            ?.let { layout.getEllipsisCount(it - 1) > 0 }
            ?: false
    }
}

/** The venue screen's view under the names its module and its listeners give it. */
typealias VenueView = VenueScreen2
typealias VenueUi = VenueScreen2
