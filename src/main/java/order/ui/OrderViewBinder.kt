/*
 * Connects an order screen's renderer to its feature while a lifecycle owner observes. View
 * actions become feature intentions and are also sent to analytics. Feature state becomes an
 * OrderRender model, and one kind of side effect becomes a view event. All four connections are
 * created in observe on the same owner, and each one is set up independently of the others.
 */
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
import order.ui.OrderFeature.Result as SideEffect
import order.ui.OperationStatus as ButtonStyle
import order.ui.OrderFeature.State
import order.ui.OrderRenderer.OrderAction
import order.ui.OrderRenderer.OrderEvent
import orders.Order

/**
 * cancelEnabled is one of the conditions for canShareEvent, and reviewEnabled is passed straight
 * through as isSimilarEventsEnabled.
 */
internal class OrderViewBinder(
    private val view: OrderRenderer,
    private val feature: Feature<Intention, State, SideEffect>,
    private val analyticsConnector: OrderReactionMapper,
    private val analyticsTracker: ProfileReporter,
    private val cancelEnabled: Boolean,
    private val reviewEnabled: Boolean
) : Binder {

    override fun LifecycleOwner.observe() {
        bindReactions(this)
        bindState(this)
        bindSideEffects(this)
        bindTracking(this)
    }

    private fun bindTracking(lifecycleOwner: LifecycleOwner) {
        // The same view output that feeds the feature in bindReactions also goes, through
        // OrderReactionMapper, to the profile reporter's collector.
        lifecycleOwner.bind((view to analyticsTracker.toCollector()).toConnection(analyticsConnector))
    }

    private fun bindReactions(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind((view to feature).toConnection { mapReaction(it) })
    }

    /**
     * This when has no else branch, so adding an OrderAction type stops compilation until it is
     * mapped here. TextChanged and EventSupportClicked have no matching intention and return null.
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
            // MoreClicked maps to ShowEvent for the order's own event, while EventMoreClicked
            // below carries a specific event into ShowSimilarEvent.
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
        // Side effects come from feature.sideEffects, not from state, and they reach the view
        // through its observer adapter.
        lifecycleOwner.bind((feature.sideEffects to view.asObserver()).toConnection { mapSideEffect(it) })
    }

    /**
     * Only ChooseMappApp becomes a view event and every other side effect maps to null. With no
     * else branch, a new side-effect type must be classified here.
     */
    private fun mapSideEffect(sideEffect: SideEffect) = when (sideEffect) {
        is SideEffect.ChooseMappApp -> OrderEvent.ChooseMappApp(sideEffect.mapHint, sideEffect.mapApps)
        is SideEffect.Backed,
        is SideEffect.Exit,
        is SideEffect.CreatingTicket,
        is SideEffect.ShowedSupport,
        is SideEffect.ShowVenue,
        is SideEffect.VenueCopied,
        is SideEffect.OpenedMapUrl,
        is SideEffect.TicketShown,
        is SideEffect.ShowEvent,
        is SideEffect.ShowTickets,
        is SideEffect.OrderNumberCopied -> null
    }

    private fun bindState(lifecycleOwner: LifecycleOwner) {
        // Each emitted state is turned into a full OrderRender built from state.order and
        // state.recomendation, and the local helpers read only the order.
        lifecycleOwner.bind((feature to view).toConnection { state: State ->
            fun Order.canShowQr() = this.state == PaymentState.Paid && distance > 0.0 && !isCanceled
            // Only the first point is checked, so an empty point list or a non-transferable first
            // point hides all tickets.
            fun Order.canShowTickets(): Boolean =
                points.firstOrNull()?.let { it.isTransferable } == true && !isCanceled
            // Only refund-related payment states get a status
            fun Order.getError(): ButtonStyle? = when (this.state) {
                // Any other payment state, Paid included, falls to else and leaves refundStatus
                // null.
                PaymentState.RefundPending -> ButtonStyle.Pending
                PaymentState.Refunded -> ButtonStyle.Completed
                PaymentState.Error -> ButtonStyle.Error
                else -> null
            }

            // Several fields take differently named order properties: orderNumber takes city,
            // eventName takes address, cashbackReturnAmount takes distance and isMoved takes
            // isPaid. Without routeInfo, the venue strings become empty and the venue and map
            // buttons are hidden. The map buttons also need non-empty providerLinks, and
            // canShareEvent additionally needs a non-null label and a non-canceled order.
            OrderRender(
                orderNumber = state.order.city,
                imageUrl = state.order.imageUrl,
                eventName = state.order.address,
                shouldShowVenue = state.order.routeInfo != null,
                venueAddress = state.order.routeInfo?.addressLine ?: "",
                venueTitle = state.order.routeInfo?.title ?: "",
                venueImageUrl = state.order.routeInfo?.photoUrl ?: "",
                shouldShowMapButtons = state.order.routeInfo?.providerLinks?.isNotEmpty() == true,
                eventDate = state.order.createdAt,
                ticketsCount = state.order.count,
                tickets = state.order.points,
                isTicketActive = !state.order.isCanceled,
                shouldShowAllTickets = state.order.canShowTickets(),
                paid = state.order.price,
                cashbackReturnAmount = state.order.distance,
                canShareEvent = cancelEnabled && state.order.label != null && !state.order.isCanceled,
                canShowMore = state.order.note != null,
                shouldShowCashback = state.order.canShowQr(),
                refundStatus = state.order.getError(),
                isArchived = state.order.isArchived,
                isCanceled = state.order.isCanceled,
                isMoved = state.order.isPaid,
                isSimilarEventsEnabled = reviewEnabled,
                recomendation = state.recomendation
            )
        })
    }


}
