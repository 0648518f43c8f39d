/*
 * Connects the tickets screen to its feature and to analytics for a lifecycle owner. Feature
 * states flow to the renderer as rebuilt render models. Renderer reactions flow back to the
 * feature as intentions, and the same reactions are also mapped to analytics events. The bindings
 * share the order passed in, which supplies the id, address and update time that each ticket
 * action event carries.
 */
package tickets

import analytics.ProfileReporter
import analytics.toCollector
import app.events2.ScreenEvent5
import orders.Route2
import androidx.lifecycle.LifecycleOwner
import app.flower.Feature
import app.flower.using
import binder.Binder
import tickets.TicketsFeature.Intention
import tickets.TicketsFeature.News
import tickets.TicketsFeature.State
import tickets.TicketsRenderer.Reaction
import ui.TicketAction

internal class TicketsBinder(
    private val order: Route2,
    private val view: TicketsRenderer,
    private val feature: Feature<Intention, State, News>,
    private val analyticsTracker: ProfileReporter,
    private val isCompact: Boolean
) : Binder {

    override fun LifecycleOwner.observe() {
        bindState(this)
        bindFeature(this)
        trackReactions(this)
    }

    private fun trackReactions(owner: LifecycleOwner) {
        // Maps each renderer reaction to an analytics event. The back, event-moved and
        // open-tickets reactions yield null, so they have no event of their own.
        owner.bind(view to analyticsTracker.toCollector() using { reaction ->
            val selectedFilter = if (order.isArchived) TicketAction.EventContentFilter.Archive else TicketAction.EventContentFilter.Actual
            // selectedFilter is computed for every reaction, but only the support action uses it:
            // an archived order reports Archive and any other order reports Actual.
            val event = when (reaction) {
                // The resume reaction also reaches the feature as UpdateOrder through bindFeature,
                // so one resume goes to both the feature and analytics.
                Reaction.Resumed -> ScreenEvent5.TicketsDocumentsScreenEvent
                Reaction.BackClicked,
                Reaction.EventMovedMoreClicked,
                Reaction.OpenTicketsClicked -> null
                // Each ticket action carries the same order fields: the order id, the update time
                // as text for the live id, and the address for the title.
                Reaction.RefundClicked -> TicketAction.ReturnTicketAction(
                    orderId = TicketAction.OrderIdValue(order.orderId),
                    eventLiveId = TicketAction.EventLiveIdValue(order.updatedAt.toString()),
                    eventTitle = TicketAction.EventTitleValue(order.address),
                )

                Reaction.SupportClicked -> TicketAction.ContactSupportAction(
                    orderId = TicketAction.OrderIdValue(order.orderId),
                    eventLiveId = TicketAction.EventLiveIdValue(order.updatedAt.toString()),
                    eventTitle = TicketAction.EventTitleValue(order.address),
                    eventContent = selectedFilter,
                )

                is Reaction.TicketSelected -> TicketAction.OpenTicketAction(
                    orderId = TicketAction.OrderIdValue(order.orderId),
                    eventLiveId = TicketAction.EventLiveIdValue(order.updatedAt.toString()),
                    eventTitle = TicketAction.EventTitleValue(order.address),
                )

                is Reaction.TicketInfoClicked -> TicketAction.ShareTicketAction(
                    orderId = TicketAction.OrderIdValue(order.orderId),
                    eventLiveId = TicketAction.EventLiveIdValue(order.updatedAt.toString()),
                    eventTitle = TicketAction.EventTitleValue(order.address),
                    ticketName = reaction.ticket.section,
                    ticketDate = reaction.ticket.validFrom?.toLocalDate()?.toString(),
                    ticketTime = reaction.ticket.validFrom?.toLocalTime()?.toString(),
                    ticketNumber = reaction.ticket.number,
                )
            }
            // The when must cover every case of the sealed Reaction, so a new reaction fails to
            // compile here until it is mapped. The ticket-info action reads date and time from
            // validFrom and leaves both null when validFrom is absent.
            event
        })
    }

    private fun bindFeature(owner: LifecycleOwner) {
        // Forwards each reaction to the feature as exactly one intention. Ticket reactions carry
        // their ticket into the intention unchanged.
        owner.bind(view to feature using { outgoing ->
            when (outgoing) {
                Reaction.BackClicked -> Intention.Back
                Reaction.RefundClicked -> Intention.ShowRefund
                Reaction.Resumed -> Intention.UpdateOrder
                is Reaction.TicketInfoClicked -> Intention.ShareTicketIntention(outgoing.ticket)
                is Reaction.TicketSelected -> Intention.ShowTicketIntention(outgoing.ticket)
                Reaction.SupportClicked -> Intention.ShowSupport
                Reaction.EventMovedMoreClicked -> Intention.ShowEventMovedSupport
                Reaction.OpenTicketsClicked -> Intention.OpenAllTickets
            }
        })
    }

    private fun bindState(owner: LifecycleOwner) {
        // Every new feature state becomes a fresh render model. The compact flag comes from this
        // binder's constructor, not from the state.
        owner.bind(feature to view using { incoming ->
            incoming.toViewModel(this.isCompact)
        })
    }

    // Builds the view model from the order held in the feature state.
    private fun State.toViewModel(compact: Boolean): TicketsRender {
        // The refund flag is read from the state, unlike the renderer's initial model, which
        // passes false. A requested refund therefore shows once a feature state has been rendered.
        return TicketsRender.getInitialModel(this.order, wasRefundRequested, compact)
    }
}
