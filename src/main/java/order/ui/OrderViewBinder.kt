package order.ui

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import app.content.PaymentState
import app.event.analytics.OrderReactionMapper
import app.eventbus.asObserver
import app.flower.Feature
import app.flower.toConnection
import binder.Binder
import order.render.OrderRender
import order.ui.OrderFeature.Intention
import order.ui.OrderFeature.SideEffect
import order.ui.OrderFeature.State
import order.ui.OrderRenderer.OrderAction
import order.ui.OrderRenderer.OrderEvent
import orders.Order

/**
 * Connects the renderer, the feature and analytics. The two flags only decide what the state
 * mapping shows on screen.
 */
internal class OrderViewBinder(
    private val view: OrderRenderer,
    private val feature: Feature<Intention, State, SideEffect>,
    private val analyticsConnector: OrderReactionMapper,
    private val analyticsTracker: ProfileReporter,
    private val cancelEnabled: Boolean,
    private val reviewEnabled: Boolean
) : Binder {

    /**
     * Binds view actions to the feature first, then state, then side effects, then tracking.
     */
    override fun LifecycleOwner.observe() {
        bindReactions(this)
        bindState(this)
        bindSideEffects(this)
        bindTracking(this)
    }

    private fun bindTracking(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind((view to analyticsTracker.toCollector()).toConnection(analyticsConnector))
    }

    private fun bindReactions(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind((view to feature).toConnection { mapReaction(it) })
    }

    /**
     * Maps view actions to feature intentions. Text changes and event support clicks map to null,
     * so they produce no intention.
     */
    private fun mapReaction(reaction: OrderAction): Intention? {
        return when (reaction) {
            OrderAction.BackClicked -> Intention.Back
            OrderAction.SupportClicked -> Intention.Support
            OrderAction.AllTicketsClicked -> Intention.ShowTickets
            OrderAction.CopyVenueClicked -> Intention.CopyVenue
            OrderAction.ParkingsClicked -> Intention.ShowParkings
            OrderAction.ShowOnMapClicked -> Intention.ShowOnMap
            OrderAction.WhereToEatClicked -> Intention.ShowWhereToEat
            OrderAction.CanceledMoreClicked -> Intention.ShowCanceledSupport
            OrderAction.MovedMoreClicked -> Intention.ShowMovedSupport
            OrderAction.ShareClicked -> Intention.Share
            OrderAction.CopyClicked -> Intention.Copy
            OrderAction.MoreClicked -> Intention.ShowEvent
            is OrderAction.MapAppPicked -> Intention.OpenMap(reaction.mapHintType, reaction.mapApp)
            is OrderAction.TicketDetailsClicked -> Intention.ShowTicket(reaction.ticket)
            is OrderAction.TicketSelected -> Intention.ShareTicket(reaction.ticket)
            is OrderAction.EventMoreClicked -> Intention.ShowSimilarEvent(reaction.event)
            OrderAction.MoreDetailsVenueClicked -> Intention.ShowVenue
            is OrderAction.EventShareClicked -> Intention.LikeSimilarEvent(reaction.event)
            is OrderAction.TextChanged,
            is OrderAction.EventSupportClicked -> null
        }
    }

    private fun bindSideEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind((feature.sideEffects to view.asObserver()).toConnection { mapSideEffect(it) })
    }

    /**
     * Only the map-app choice goes to the view. Every other side effect maps to null and reaches
     * the view as nothing.
     */
    private fun mapSideEffect(sideEffect: SideEffect) = when (sideEffect) {
        is SideEffect.ChooseMapAppResult -> OrderEvent.ChooseMapApp(sideEffect.mapHintType, sideEffect.mapApps)
        is SideEffect.Backed,
        is SideEffect.Exit,
        is SideEffect.CreatingTicketResult,
        is SideEffect.ShowedSupport,
        is SideEffect.ShowVenueResult,
        is SideEffect.VenueCopiedResult,
        is SideEffect.OpenedMapUrlResult,
        is SideEffect.TicketShownResult,
        is SideEffect.ShowEventResult,
        is SideEffect.ShowTicketsResult,
        is SideEffect.OrderNumberCopiedResult -> null
    }

    private fun bindState(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind((feature to view).toConnection { state: State ->
            fun Order.canShowQr() = this.state == PaymentState.Paid && distance > 0.0 && !isCanceled
            // Needs a first point that is unused. An empty points list gives null, and null ==
            // true is false, so tickets stay hidden.
            fun Order.canShowTickets(): Boolean =
                points.firstOrNull()?.let { !it.isUsed } == true && !isCanceled
            // Only refund-related payment states get a status
            fun Order.getError(): ButtonStyle? = when (this.state) {
                PaymentState.RefundPending -> ButtonStyle.Pending
                PaymentState.Refunded -> ButtonStyle.Completed
                PaymentState.Error -> ButtonStyle.Error
                else -> null
            }

            // Without route info, content, venue and photo render as empty strings, and venues and
            // parkings are hidden. More details need the cancel flag, a cancellation and an order
            // that is not canceled.
            OrderRender(
                address = state.order.city,
                orderNumber = state.order.id,
                origin = state.order.address,
                venuesShown = state.order.routeInfo != null,
                content = state.order.routeInfo?.addressLine ?: "",
                venue = state.order.routeInfo?.title ?: "",
                venueUrl = state.order.routeInfo?.photoUrl ?: "",
                parkingsShown = state.order.routeInfo?.providerLinks?.isNotEmpty() == true,
                dateTime = state.order.createdAt,
                remoteQrCount = state.order.count,
                qr = state.order.points,
                isActive = !state.order.isCanceled,
                ticketsShown = state.order.canShowTickets(),
                sum = state.order.price,
                distance = state.order.distance,
                moreDetails = cancelEnabled && state.order.cancellation != null && !state.order.isCanceled,
                dropped = state.order.canceledReason != null,
                qrShown = state.order.canShowQr(),
                refundStatus = state.order.getError(),
                note = state.order.hasNote,
                isCanceled = state.order.isCanceled,
                isPaid = state.order.isPaid,
                reviewsEnabled = reviewEnabled,
                moreEvent = state.similarEvent
            )
        })
    }


}
