/*
 * Hosts the tickets screen in a Compose view. The renderer starts from a render model built from
 * the order, draws whatever model its state flow holds, and turns each user action and each resume
 * into a Reaction. The Reaction type is shared with the binder, which maps it to feature
 * intentions and analytics events.
 */
package tickets

import orders.Route2
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.content.Ticket
import platform.Renderer
import tickets.TicketsRenderer.Reaction
import app.badge2.DesignSystemTheme as AppTheme

/**
 * The initial model passes false for the refund flag, and that value holds until the first feature
 * state replaces it.
 */
class TicketsRenderer(
    order: Route2,
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
    isCompact: Boolean,
) : Renderer<Reaction, TicketsRender>(
    lifecycleOwner = lifecycleOwner,
    initialState = TicketsRender.getInitialModel(order, false, isCompact)
), DefaultLifecycleObserver {

    init {
        view.setContent {
            AppTheme {
                // collectAsState makes this content recompose whenever the state flow emits a new
                // render.
                val feature = getFeature().collectAsState()
                val state = feature.value
                // Each callback only dispatches a reaction. The ticket callbacks wrap the ticket
                // they receive.
                state.Render(
                    state.orderNumber,
                    state.tickets,
                    state.isTicketsActive,
                    state.refundStatus,
                    onBackClick = { dispatch(Reaction.BackClicked) },
                    onTicketClick = { dispatch(Reaction.TicketSelected(it)) },
                    onShareTicket = { dispatch(Reaction.TicketInfoClicked(it)) },
                    onRequestRefundClick = { dispatch(Reaction.RefundClicked) },
                    onSupportClick = { dispatch(Reaction.SupportClicked) },
                    onEventMovedMoreClicked = { dispatch(Reaction.EventMovedMoreClicked) },
                    onOpenTicketsClick = { dispatch(Reaction.OpenTicketsClicked) },
                )
            }
        }
    }

    /**
     * Runs only if this renderer is added as an observer of a lifecycle. Every resume then
     * dispatches Resumed again, not just the first one.
     */
    override fun onResume(owner: LifecycleOwner) {
        dispatch(Reaction.Resumed)
    }

    /** The render the screen shows, and a reaction handed on, under the names the content calls them by. */
    private fun getFeature() = stateFlow
    private fun dispatch(reaction: Reaction) = react(reaction)

    /**
     * Both when blocks in the binder must cover every case of this sealed type, so a case added
     * here has to be mapped there too.
     */
    sealed interface Reaction {
        data object Resumed : Reaction
        data object BackClicked : Reaction
        class TicketSelected(val ticket: Ticket) : Reaction
        class TicketInfoClicked(val ticket: Ticket) : Reaction
        data object RefundClicked : Reaction
        data object SupportClicked : Reaction
        data object EventMovedMoreClicked : Reaction
        data object OpenTicketsClicked : Reaction
    }
}
