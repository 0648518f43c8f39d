/*
 * Drives a ticket screen for one order as a store built on FlowerStore. Each Intention goes to
 * TicketsActor together with the current State, and the actor answers with a flow of Effects or
 * with null. reduce and toNews are handed to the store as reducer and news source: the first may
 * replace the order or set the refund flag, and the second turns intentions and effects into
 * one-off News for the screen. Loading, sharing, support login and authorized-URL lookup are
 * delegated to the injected interactors and services.
 */
package tickets

import auth.AuthService
import app.content.Ticket
import app.di7.Preferences
import app.feed.ShareTicketInteractor
import app.auth2.GetAuthorizedUrlInteractor
import app.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import order.ui.GetOrderInteractor
import orders.Route2

/**
 * Constructor arguments only feed the initial State and the actor; the store declares no fields of
 * its own.
 */
internal class TicketsFeature(
    order: Route2,
    shareTicketInteractor: ShareTicketInteractor,
    getOrder: GetOrderInteractor,
    authService: AuthService,
    supportSdkService: Preferences,
    getAuthorizedUrl: GetAuthorizedUrlInteractor
) : FlowerStore<TicketsFeature.Intention, TicketsFeature.Effect, TicketsFeature.State, TicketsFeature.News>(
    initialState = TicketsFeature.State(order),
    actor = TicketsFeature.TicketsActor(getOrder, shareTicketInteractor, authService, supportSdkService, getAuthorizedUrl),
    reducer = ::reduce,
    newsSource = ::toNews
) {

  sealed interface Intention {
    data object UpdateOrder : Intention

    data object OpenAllTickets : Intention

    data object ShowEventMovedSupport : Intention

    class ShowTicketIntention(
        val ticket: Ticket
    ) : Intention

    data object ShowRefund : Intention

    class ShareTicketIntention(
        val ticket: Ticket
    ) : Intention

    data object ShowSupport : Intention

    data object Back : Intention
  }

  sealed interface Effect {
    class TicketUrlLoadedEffect(
        val ticketUrl: String
    ) : Effect

    class OrderLoadedEffect(
        val order: Route2
    ) : Effect

    data object CreatingTicket : Effect

    data object ShowRefund : Effect

    data object SupportShowed : Effect
  }

  sealed interface News {
    data object CreatingTicket : News

    data class TicketShown(
        val ticketUrl: String
    ) : News

    data object ShowedSupport : News

    data class Backed(
        val order: Route2
    ) : News

    data class ShowEventMovedSupport(
        val url: String
    ) : News

    data class ShowRefund(
        val order: Route2
    ) : News

    data class OrderGot(
        val order: Route2
    ) : News
  }

  /**
   * wasRefundRequested is set only by a ShowRefund effect and is cleared whenever a freshly loaded
   * order replaces the old one.
   */
  data class State(
      val order: Route2,
      val wasRefundRequested: Boolean = false
  )

  /**
   * The actor holds no order data itself; everything order-specific is read from the State passed
   * to each call.
   */
  class TicketsActor(
      private val getOrder: GetOrderInteractor,
      private val shareTicketInteractor: ShareTicketInteractor,
      private val authService: AuthService,
      private val supportSdkService: Preferences,
      private val getAuthorizedUrl: GetAuthorizedUrlInteractor
  ) : (Intention, State) -> Flow<Effect>? {
    override fun invoke(
        intention: Intention,
        state: State
    ): Flow<Effect>? {
      // A null result, as for Back and ShowEventMovedSupport, yields no effects; toNews answers
      // those two from the intention alone.
      return when (intention) {
        // Every reload in this actor passes state.order.orderId to getOrder.
        Intention.UpdateOrder -> loadOrder(state.order.orderId)
        Intention.ShowSupport -> showSupport()
        is Intention.ShareTicketIntention -> shareTicket(intention.ticket.barcode, state.order.orderId)
        is Intention.ShowTicketIntention -> showTicket(intention.ticket.barcode, state.order.orderId)
        Intention.OpenAllTickets -> openAllTickets(state.order.phone, state.order.orderId)
        // Requesting a refund calls no service and only produces the effect that flips the state
        // flag.
        Intention.ShowRefund -> flowOf(Effect.ShowRefund)
        Intention.ShowEventMovedSupport -> null

        Intention.Back -> null
      }
    }

    /**
     * getOrNull drops failed results, so a failing load emits nothing rather than an error effect;
     * each success becomes one OrderLoadedEffect.
     */
    private fun loadOrder(imageUrl: String): Flow<Effect> {
      return getOrder(imageUrl)
          .mapNotNull {
            it.getOrNull()
          }
          .map {
            Effect.OrderLoadedEffect(it)
          }
    }

    private fun openAllTickets(
        phone: String?,
        orderImageUrl: String
    ): Flow<Effect> {
      return flow {
        // Without a phone the flow emits CreatingTicket and then reloads the order; with a phone
        // it emits only the authorized URL.
        if (phone == null) {
          emit(Effect.CreatingTicket)
        } else {
          val ticketUrl = getAuthorizedUrl.getAuthorizedUrl(phone)
          emit(Effect.TicketUrlLoadedEffect(ticketUrl))
          // Returning here skips the reload below, so a known phone yields exactly one
          // TicketUrlLoadedEffect.
          return@flow
        }
        emitAll(loadOrder(orderImageUrl))
      }
    }

    private fun shareTicket(
        ticketId: String?,
        orderImageUrl: String
    ): Flow<Effect> {
      return flow {
        // A null file URL means no ticket exists yet, so creation is signalled and the order is
        // reloaded.
        if (ticketId == null) {
          emit(Effect.CreatingTicket)
          emitAll(loadOrder(orderImageUrl))
        } else {
          // Sharing failures are ignored.
          runCatching {
            // This branch emits no effect, so a successful share changes neither state nor news.
            shareTicketInteractor.shareTicket(ticketId)
          }
        }
      }
    }

    private fun showTicket(
        ticketId: String?,
        orderImageUrl: String
    ): Flow<Effect> {
      return flow {
        if (ticketId == null) {
          emit(Effect.CreatingTicket)
          emitAll(loadOrder(orderImageUrl))
        } else {
          // The barcode itself is sent as the ticket URL and reaches the screen as
          // News.TicketShown.
          emit(Effect.TicketUrlLoadedEffect(ticketId))
        }
      }
    }

    private fun showSupport(): Flow<Effect>? {
      // With no token, authorize is not called and null is returned, so no SupportShowed effect or
      // ShowedSupport news follows.
      return authService.getToken()?.let { token ->
        supportSdkService.authorize(token)
        flowOf(
            Effect.SupportShowed
        )
      }
    }
  }

  companion object {
    private fun reduce(
        effect: Effect,
        state: State
    ): State? {
      // Only order loads and refund requests change state; the other three effects return null
      // instead of a copied State.
      return when (effect) {
        is Effect.OrderLoadedEffect -> state.copy(order = effect.order, wasRefundRequested = false)
        Effect.ShowRefund -> state.copy(wasRefundRequested = true)
        Effect.CreatingTicket,
        is Effect.TicketUrlLoadedEffect,
        Effect.SupportShowed -> null
      }
    }

    private fun toNews(
        intention: Intention,
        effect: Effect?,
        state: State
    ): News? {
      // Branches are tried top to bottom, so Back and ShowEventMovedSupport are matched on the
      // intention before any effect is looked at. For example, Intention.ShowRefund yields
      // Effect.ShowRefund from the actor, which then becomes News.ShowRefund carrying state.order.
      return when {
        intention == Intention.Back -> News.Backed(state.order)
        intention == Intention.ShowEventMovedSupport -> News.ShowEventMovedSupport("https://support.example/help/event-moved")
        effect == Effect.ShowRefund -> News.ShowRefund(state.order)
        effect is Effect.TicketUrlLoadedEffect -> News.TicketShown(effect.ticketUrl)
        effect == Effect.SupportShowed -> News.ShowedSupport
        effect == Effect.CreatingTicket -> News.CreatingTicket
        effect is Effect.OrderLoadedEffect -> News.OrderGot(effect.order)
        else -> null
      }
    }
  }
}

/** The tickets store under the name the order fragment's module (SupportModuleKt) gives it. */
internal typealias TicketFeature = TicketsFeature
