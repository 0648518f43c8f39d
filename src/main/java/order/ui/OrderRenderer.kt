/*
 * Connects an order screen's Compose UI to a renderer that turns user interactions into
 * OrderAction values and sends one-off OrderEvent values back to the UI. The constructor sets the
 * ComposeView content. That content redraws the current OrderRender from the base class's
 * stateFlow and passes this renderer in as the OrderRender.Actions target, so every UI callback
 * below ends in a react call with a matching action. Events given to send travel through the
 * private channel to the events flow, where SetupEvents collects them inside the same composition.
 * A ChooseMappApp event opens a bottom sheet listing map apps, and the user's pick comes back as a
 * MapAppPicked action.
 */
package order.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.badge2.Cell as TitledCell
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.badge2.DesignSystemTheme as AppTheme
import util.setOnSingleClickListener
import platform.Renderer
import kotlinx.coroutines.flow.Flow
import app.content.Event
import app.content.Ticket
import order.render.OrderRender
import orders.Route2 as Route
import order.ui.OrderRenderer.OrderAction
import order.ui.OrderRenderer.OrderEvent
import androidx.compose.runtime.LaunchedEffect
import ru.telvolin.design.SheetDialog
import ru.telvolin.design.dismissBottomSheet

/**
 * A fresh OrderRender() is handed to the base class as the starting state, together with the
 * lifecycle owner.
 */
class OrderRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
    fragmentManager: FragmentManager,
) : Renderer<OrderAction, OrderRender>(lifecycleOwner, OrderRender()), OrderRender.Actions, EventBus<OrderEvent> {

    /**
     * Shared by both sides of the bus: send writes into this instance and events reads from it.
     */
    private val eventChannel = EventChannel<OrderEvent>()

    init {
        // Runs once, at construction. collectAsState subscribes the composition to stateFlow, so
        // each new OrderRender value recomposes the screen.
        view.setContent {
            AppTheme {
                val render by stateFlow.collectAsState()
                render(this@OrderRenderer)
                // Placed inside the same content so that event collection lives and ends with this
                // composition, not with the renderer object.
                SetupEvents(fragmentManager)
            }
        }
    }

    // Handles one-off events sent to this renderer.
    @Composable
    private fun SetupEvents(fragmentManager: FragmentManager) {
        // ChooseMappApp is the only OrderEvent subtype, so any new subtype needs its own branch
        // here to be handled.
        collectEvents(events) {
            when (it) {
                is OrderEvent.ChooseMappApp -> {
                    showMapChooser(it.mapHintType, it.mapApps, fragmentManager)
                }
            }
        }
    }

    override val events: Flow<OrderEvent>
        get() = eventChannel.events

    override suspend fun send(event: OrderEvent) {
        eventChannel.send(event)
    }

    /**
     * Wraps a MapAppChooserFragment in a sheet. The chosen provider is paired with the original
     * mapHintType, so the resulting action says which kind of route point it concerns.
     */
    private fun showMapChooser(mapHintType: Route.RoutePoint.PointType, mapApps: List<Route.RoutePoint.MapProvider>, fragmentManager: FragmentManager) {
        SheetDialog.SheetBuilder()
            .withCloseIcon(true)
            .withTitle("Выбор приложения")
            .withSubtitle("Выберите приложение с картами")
            .withFragment(MapAppChooserFragment(mapApps) { mapApp ->
                react(OrderAction.MapAppPicked(mapHintType, mapApp))
            })
            .build().apply {
                // The observer is added before show, so it sees the dialog's lifecycle from its
                // first start.
                lifecycle.addObserver(
                    LifecycleEventObserver { _, event ->
                        when (event) {
                            Lifecycle.Event.ON_START -> {
                                // The close button is wired on each ON_START and closes the sheet
                                // with the same dismiss that tolerates state loss.
                                closeButton.setOnSingleClickListener { dismissAllowingStateLoss() }
                            }
                            Lifecycle.Event.ON_STOP -> {
                                // Closes the sheet whenever it stops, for example when the app
                                // goes to the background. The state-loss variant avoids the
                                // exception that a normal dismiss throws once state has been
                                // saved.
                                dismissAllowingStateLoss()
                            }
                            else -> Unit
                        }
                    },
                )
            }.show(fragmentManager, SheetDialog.tag)
    }

    /**
     * One-off signals from the screen logic to the UI, sent through the event channel rather than
     * kept in OrderRender state.
     */
    sealed interface OrderEvent {
        data class ChooseMappApp(
            val mapHintType: Route.RoutePoint.PointType,
            val mapApps: List<Route.RoutePoint.MapProvider>,
        ) : OrderEvent
    }

    /**
     * Every user interaction this renderer reports. Each Actions callback below maps to exactly
     * one of these.
     */
    sealed interface OrderAction {
        class TextChanged(val text:String?): OrderAction

        data object WhereToEatClicked: OrderAction

        data object MoreClicked: OrderAction

        data object SupportClicked: OrderAction

        data object BackClicked: OrderAction

        data object CopyClicked: OrderAction

        data object ShareClicked: OrderAction

        data object MovedMoreClicked: OrderAction

        data object CanceledMoreClicked: OrderAction

        data object CopyVenueClicked: OrderAction

        data object MoreDetailsVenueClicked: OrderAction

        data object ParkingsClicked: OrderAction

        data object ShowOnMapClicked: OrderAction

        data object AllTicketsClicked: OrderAction
        /**
         * Produced by onShareTicket, while onTicketClick produces TicketDetailsClicked.
         */
        class TicketSelected(val ticket: Ticket): OrderAction

        class MapAppPicked(
            val mapHintType: Route.RoutePoint.PointType,
            val mapApp: Route.RoutePoint.MapProvider,
        ) : OrderAction

        class TicketDetailsClicked(val ticket: Ticket): OrderAction

        /**
         * These three actions carry the same fields and differ only in which item click produced
         * them: the first, second or third.
         */
        class EventShareClicked(val eventId:String?,val event: Event,val  position: Int): OrderAction
        class EventMoreClicked(val eventId:String?,val event: Event,val  position: Int): OrderAction
        class EventSupportClicked(val eventId:String?,val event: Event, val position: Int): OrderAction
    }

    /**
     * Shows one tappable cell per provider, in list order. A tap runs the callback first and then
     * closes the surrounding sheet.
     */
    class MapAppChooserFragment(
        private val mapApps: List<Route.RoutePoint.MapProvider>,
        private val onChooseMap: (Route.RoutePoint.MapProvider) -> Unit
    ) : Fragment() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return ComposeView(requireContext()).apply {
                // Ties the composition to the fragment's view lifecycle, so it is disposed when
                // the view is destroyed, not only when the fragment is.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
                setContent {
                    AppTheme {
                        Column(
                            Modifier
                                .wrapContentHeight()
                                .padding(bottom = 24.dp), Arrangement.Top, Alignment.Start
                        ) {
                            mapApps.map {
                                // This when is an argument expression, so it must cover every
                                // MapProvider. A new provider will not compile until it gets a
                                // label here.
                                TitledCell(when(it){
                                    Route.RoutePoint.MapProvider.Yandex -> "Яндекс карты"
                                    Route.RoutePoint.MapProvider.Google -> "Google Maps"
                                    Route.RoutePoint.MapProvider.TwoGis -> "2ГИС"
                                }, onClick = {
                                    onChooseMap(it)
                                    dismissBottomSheet()
                                })
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onMoreDetailsVenueClicked() {
        react(OrderAction.MoreDetailsVenueClicked)
    }

    override fun onCopyVenue() {
       react(OrderAction.CopyVenueClicked)
    }

    /**
     * Reports the generic MoreClicked, not one of the event-specific actions.
     */
    override fun onEventClick() {
        react(OrderAction.MoreClicked)
    }

    override fun onCopy() {
        react(OrderAction.CopyClicked)
    }

    override fun onAllTicketsClick() {
        react(OrderAction.AllTicketsClicked)
    }

    /**
     * The argument order differs here: the callbacks receive position before event, while the
     * actions take event before position.
     */
    override fun onEventItemClick(eventId: String?, position: Int, event: Event) {
        react(OrderAction.EventShareClicked(eventId, event,position))

    }

    override fun onClickMap() {
            react(OrderAction.ShowOnMapClicked)
    }

    override fun onCanceledMoreClicked() {
        react(OrderAction.CanceledMoreClicked)
    }

    override fun onShare() {
        react(OrderAction.ShareClicked)
    }

    override fun onClickParking() {
        react(OrderAction.ParkingsClicked)
    }

    override fun onSupportClick() {
        react(OrderAction.SupportClicked)
    }

    /**
     * Reported as TextChanged, carrying the shown text, which may be null.
     */
    override fun onRecommendationsShown(text: String?) {
        react(OrderAction.TextChanged(text))
    }

    override fun onMovedMoreClicked() {
        react(OrderAction.MovedMoreClicked)
    }

    override fun onTicketClick(ticket: Ticket) {
        react(OrderAction.TicketDetailsClicked(ticket))
    }

    override fun onClickEating() {
        react(OrderAction.WhereToEatClicked)
    }

    override fun onBack() {
        react(OrderAction.BackClicked)
    }

    override fun onEventItemSecondClick(eventId: String?, position: Int, event: Event) {
        react(OrderAction.EventMoreClicked(eventId, event,position))
    }

    override fun onShareTicket(ticket: Ticket) {
        react(OrderAction.TicketSelected(ticket))
    }

    override fun onEventItemThirdClick(eventId: String?, position: Int, event: Event) {
        react(OrderAction.EventSupportClicked(eventId, event,position))
    }
}

/** Hands each event of [events] to [onEvent] while this composition is active. */
@Composable
private fun <T> collectEvents(events: Flow<T>, onEvent: (T) -> Unit) {
    // Keyed on the flow, so collection restarts only when a different flow is passed in. It is
    // cancelled when the composable leaves the composition, and onEvent runs inside the effect's
    // coroutine.
    LaunchedEffect(events) { events.collect { onEvent(it) } }
}
