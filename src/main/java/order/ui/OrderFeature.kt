/*
 * Runs an order screen as a store: intentions go to OrderActor, which returns a flow of effects or
 * null, each effect is folded into State by reduce, and resolveResult turns intentions and effects
 * into outward Results. State holds the current order and, once loaded, a recommendation set, and
 * only GotRecomendation and OrderGot change it. Side work such as clipboard copies, sharing,
 * support chat and map lookups happens in the actor. Navigation intentions yield no effect and are
 * answered by resolveResult from the intention and state alone. When initialRecomendations is true
 * the store opens by issuing GetRecomendation.
 */
package order.ui

import app.content.Event
import app.content.EventKind
import app.content.Ticket
import app.domain.event.EventId
import app.feed.ShareTicketInteractor
import app.feed.ToggleEventLikeInteractor
import app.flower.FlowerStore
import app.di7.SupportChatLauncher
import app.similarevents.EventDetailSource
import app.similarevents.GetRecommendationsInteractor
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import orders.Route2
import orders.Route2.RoutePoint
import order.ui.OrderFeature.Effect
import order.ui.OrderFeature.Intention
import order.ui.OrderFeature.Result
import order.ui.OrderFeature.State

/**
 * The order seeds the initial state, initialRecomendations is read only by initialEffect, and
 * every other dependency is handed to the OrderActor.
 */
internal class OrderFeature(
    order: Route2,
    copyTextToClipboard: CopyTextToClipboard,
    shareEvent: AnnouncementInteractor,
    shareTicketInteractor: ShareTicketInteractor,
    getMapApps: MapHintSelector,
    initialRecomendations: Boolean,
    getRecomendationsInteractor: GetRecommendationsInteractor,
    getOrder: GetOrderInteractor,
    likeEvent: ToggleEventLikeInteractor,
    setupSupportSdk: SupportChatLauncher,
) : FlowerStore<Intention, Effect, State, Result?>(
    initialState = State(order = order),
    initialEffect = { initialEffect(initialRecomendations) },
    actor = OrderActor(
        copyTextToClipboard,
        shareEvent,
        shareTicketInteractor,
        getMapApps,
        getRecomendationsInteractor,
        getOrder,
        likeEvent,
        setupSupportSdk,
    ),
    reducer = { effect, state -> reduce(effect, state) },
    publisher = { intention, effect, state -> resolveResult(intention, effect, state) },
) {
    // The actor's when covers this sealed interface with no else branch, so a new intention will
    // not compile until OrderActor.invoke handles it.
    sealed interface Intention {
        data object GetRecomendation : Intention
        data object ShowTickets : Intention
        data object ShowEvent : Intention
        data object ShowVenue : Intention
        data object Copy : Intention
        data object CopyVenue : Intention
        data object ShowOnMap : Intention
        data object Back : Intention
        data object ShowWhereToEat : Intention
        data object ShowParkings : Intention

        data class OpenMap(
            val mapHintType: RoutePoint.PointType,
            val mapApp: RoutePoint.MapProvider,
        ) : Intention

        data object ShowMovedSupport : Intention
        data object ShowCanceledSupport : Intention
        data object Support : Intention
        data object Share : Intention
        data class ShowTicket(val ticket: Ticket) : Intention
        data class ShareTicket(val ticket: Ticket) : Intention
        data class ShowSimilarEvent(val event: Event) : Intention
        data class LikeSimilarEvent(val event: Event) : Intention
        data class UpdateOrder(val order: Route2) : Intention
    }

    // Results are what the store publishes outward; most mirror an Effect one to one, while
    // Backed, ShowEvent, ShowTickets and ShowVenue are built from the intention alone.
    sealed interface Result {
        data object CreatingTicket : Result
        data object Exit : Result
        data object Backed : Result
        data class OpenedMapUrl(val mapUrl: String) : Result
        data class ChooseMappApp(
            val mapHint: RoutePoint.PointType,
            val mapApps: List<RoutePoint.MapProvider>,
        ) : Result

        data object VenueCopied : Result
        data object OrderNumberCopied : Result
        data object ShowedSupport : Result
        data class ShowEvent(val alias: String?, val eventId: Long?) : Result
        data class ShowTickets(val order: Route2) : Result
        data class ShowVenue(val venue: RoutePoint) : Result
        data class TicketShown(val ticketUrl: String) : Result
    }

    // recomendation stays null until a GotRecomendation effect arrives, and LikeSimilarEvent does
    // nothing while it is null.
    data class State(
        val order: Route2,
        val recomendation: EventDetailSource? = null,
    )

    // reduce matches every effect without an else, so a new effect must be given a state outcome
    // there; resolveResult has an else, so a new effect yields no Result unless it is added there.
    sealed interface Effect {
        data class OpenedMapUrl(val mapUrl: String) : Effect

        data class ChooseMappApp(
            val mapHintType: RoutePoint.PointType,
            val mapApps: List<RoutePoint.MapProvider>,
        ) : Effect

        data class TicketShown(val ticketUrl: String) : Effect
        data object CreatingTicket : Effect
        data object VenueCopied : Effect
        data object OrderNumberCopied : Effect
        data object SupportShowed : Effect
        data class GotRecomendation(val recomendation: EventDetailSource) : Effect
        data class OrderGot(val order: Route2) : Effect
        /**
         * No shown code emits Unauth; reduce leaves state alone for it and resolveResult turns it
         * into Result.Exit.
         */
        data object Unauth : Effect
    }

    // Acts as the store's actor function: each intention plus the current state maps to a flow of
    // effects, or to null when the intention needs no effect.
    class OrderActor(
        private val copyTextToClipboard: CopyTextToClipboard,
        private val shareEvent: AnnouncementInteractor,
        private val shareTicketInteractor: ShareTicketInteractor,
        private val getMapApps: MapHintSelector,
        private val getRecomendationsInteractor: GetRecommendationsInteractor,
        private val getOrder: GetOrderInteractor,
        private val likeEvent: ToggleEventLikeInteractor,
        private val setupSupportSdk: SupportChatLauncher,
    ) : (Intention, State) -> Flow<Effect>? {

        override fun invoke(
            intention: Intention,
            state: State
        ): Flow<Effect>? {
            return when (intention) {
                is Intention.GetRecomendation -> {
                    recommendationsEffects(
                        eventTimestamp = state.order.timestamp
                    )
                }

                is Intention.LikeSimilarEvent -> likeSimilarEvent(
                    event = intention.event,
                    source = state.recomendation
                )

                is Intention.ShowTickets -> {
                    // Null here and in the other navigation branches (ShowEvent, ShowSimilarEvent,
                    // ShowVenue, Back) leaves the answer to resolveResult, which checks these
                    // intentions before looking at any effect.
                    null
                }

                is Intention.ShowCanceledSupport -> {
                    openSupportUrl("https://support.example/tickets/event-cancelled")
                }

                is Intention.ShowMovedSupport -> {
                    openSupportUrl("https://support.example/tickets/event-rescheduled")
                }

                is Intention.Support -> openSupportUrl(null)
                is Intention.ShowEvent -> {
                    null
                }

                is Intention.ShowSimilarEvent -> {
                    null
                }

                is Intention.ShowVenue -> {
                    null
                }

                is Intention.Share -> {
                    shareAnnouncement(state)
                }

                is Intention.ShowTicket -> {
                    showTicket(intention.ticket.barcode, state.order.orderId)
                }

                is Intention.ShareTicket -> {
                    shareTicket(intention.ticket.barcode, state.order.orderId)
                }

                is Intention.Back -> {
                    null
                }

                is Intention.Copy -> {
                    // The clipboard text is taken from the order's city field as it stands.
                    val orderNumber = state.order.city
                    return orderNumberEffects(orderNumber)
                }

                is Intention.CopyVenue -> venueAddressEffects(state.order.routeInfo)
                is Intention.ShowOnMap -> {
                    // A missing routeInfo becomes an empty list, so mapAppChoice finds no hints
                    // and returns null.
                    val hints = state.order.routeInfo?.providerLinks ?: emptyList()
                    mapAppChoice(hints, RoutePoint.PointType.Point)
                }

                is Intention.ShowParkings -> {
                    val hints = state.order.routeInfo?.providerLinks ?: emptyList()
                    mapAppChoice(hints, RoutePoint.PointType.Parking)
                }

                is Intention.ShowWhereToEat -> {
                    val hints = state.order.routeInfo?.providerLinks ?: emptyList()
                    mapAppChoice(hints, RoutePoint.PointType.Eating)
                }

                is Intention.OpenMap -> {
                    // Unlike the branches above, a missing routeInfo stays null here, and openMap
                    // returns null at once.
                    val hints = state.order.routeInfo?.providerLinks
                    openMap(intention.mapApp, intention.mapHintType, hints)
                }

                is Intention.UpdateOrder -> {
                    orderGotEffect(intention.order)
                }
            }

        }


        /**
         * Copies even when orderNumber is null, and always reports OrderNumberCopied.
         */
        private fun orderNumberEffects(orderNumber: String?): Flow<Effect> {
            copyTextToClipboard.copy(label = "Номер заказа", text = orderNumber)
            return flowOf(Effect.OrderNumberCopied)
        }

        /**
         * Without route info nothing is copied and no effect follows, so no VenueCopied result is
         * published.
         */
        private fun venueAddressEffects(routeInfo: RoutePoint?): Flow<Effect>? {
            return if (routeInfo != null) {
                copyTextToClipboard.copy(
                    label = "Адрес площадки",
                    text = routeInfo.addressLine
                )
                flowOf(Effect.VenueCopied)
            } else {
                null
            }
        }

        /**
         * Each value from the fetch flow is checked on its own: failures and results with an empty
         * events list are dropped silently, so the flow can emit zero, one or several
         * GotRecomendation effects.
         */
        private fun recommendationsEffects(eventTimestamp: Long): Flow<Effect> = flow {
            getRecomendationsInteractor.fetchRecommendations(eventTimestamp).collect { result ->
                val recommendation = result.getOrNull()
                if (recommendation != null && recommendation.events.isNotEmpty()) {
                    emit(Effect.GotRecomendation(recommendation))
                }
            }
        }

        /**
         * Each result of the toggle becomes a fresh GotRecomendation holding the current
         * recommendations with that one event's like replaced; a failed toggle gives a null like,
         * and the event keeps the like value it already had.
         */
        private fun likeSimilarEvent(event: Event, source: EventDetailSource?): Flow<Effect>? {
            if (source == null) return null

            return likeEvent.toggleLike(event.id.value, event.isLiked)
                .map { result ->
                    Effect.GotRecomendation(
                        EventDetailWithLike(
                            source = source,
                            event = event,
                            like = result.getOrNull(),
                        )
                    )
                }
        }

        /**
         * Failed loads are skipped by mapNotNull, so only successful results reach the reducer as
         * OrderGot.
         */
        private fun loadOrder(orderId: String): Flow<Effect> {
            return getOrder.invoke(orderId).mapNotNull { result ->
                val order = result.getOrNull() ?: return@mapNotNull null
                Effect.OrderGot(order)
            }
        }

        /**
         * The announcement is loaded only when the order has a label, and this path always returns
         * null, so Share never produces an effect or Result.
         */
        private fun shareAnnouncement(state: State): Flow<Effect>? {
            state.order.label?.let {
                shareEvent.loadAnnouncement(it)
            }

            return null
        }

        /**
         * The ticket barcode serves as the URL. With no barcode the ticket is treated as still
         * being made: CreatingTicket is emitted first, then the order is reloaded so a later state
         * can carry the barcode. With a barcode the share runs and nothing is emitted.
         */
        private fun shareTicket(ticketUrl: String?, orderId: String): Flow<Effect> = flow {
            if (ticketUrl == null) {
                emit(Effect.CreatingTicket)
                emitAll(loadOrder(orderId))
            } else {
                // A failed share is ignored
                runCatching {
                    shareTicketInteractor.shareTicket(ticketUrl)
                }
            }
        }

        /**
         * Same null-barcode path as shareTicket, but a present barcode is published as TicketShown
         * rather than shared.
         */
        private fun showTicket(ticketUrl: String?, orderId: String): Flow<Effect> = flow {
            if (ticketUrl != null) {
                emit(Effect.TicketShown(ticketUrl))
            } else {
                emit(Effect.CreatingTicket)
                emitAll(loadOrder(orderId))
            }
        }

        /**
         * startChat returns a Boolean; false yields null, so no ShowedSupport result is published.
         * A null url is used for general support.
         */
        private fun openSupportUrl(url: String?): Flow<Effect>? {
            return if(setupSupportSdk.startChat(url)) flowOf(Effect.SupportShowed) else null
        }

        /**
         * Narrows the route's provider links to one point type and decides whether the user must
         * pick an app or a single link can open directly.
         */
        private fun mapAppChoice(
            list: List<Triple<RoutePoint.MapProvider, RoutePoint.PointType, String>>,
            hintType: RoutePoint.PointType,
        ): Flow<Effect>? {
            val hints = getMapApps.selectHintsOfType(list, hintType)
            val yaMapUrl = hints.firstOrNull { it.first == RoutePoint.MapProvider.Yandex }?.second
            val googleUrl = hints.firstOrNull { it.first == RoutePoint.MapProvider.Google }?.second
            val twoGisUrl = hints.firstOrNull { it.first == RoutePoint.MapProvider.TwoGis }?.second
            // With more than one hint the user chooses; providers are listed in enum ordinal
            // order, so hints for TwoGis and Google always come out in the same order whatever
            // order the links arrived in.
            return if (hints.size > 1) {
                flowOf(Effect.ChooseMappApp(
                    hintType,
                    hints.map { it.first }
                        .sortedBy { it.ordinal },
                )
                )
            } else if (yaMapUrl != null) {
                // With at most one hint, the providers are checked in the order written here. A
                // single hint for a provider outside these three yields null, as does an empty
                // list.
                flowOf(Effect.OpenedMapUrl(yaMapUrl))
            } else if (googleUrl != null) {
                flowOf(Effect.OpenedMapUrl(googleUrl))
            } else if (twoGisUrl != null) {
                flowOf(Effect.OpenedMapUrl(twoGisUrl))
            } else {
                null
            }
        }

        private fun openMap(
            provider: RoutePoint.MapProvider,
            hintType: RoutePoint.PointType,
            hints: List<Triple<RoutePoint.MapProvider, RoutePoint.PointType, String>>?,
        ): Flow<Effect>? {
            if (hints == null) return null
            // Takes the first link whose provider and type both match; for example, with links
            // (Google, Parking, u1) and (Google, Point, u2), a request for Google and Point gives
            // u2.
            val mapUrl = hints.firstNotNullOfOrNull { hint ->
                val (mapProvider, type, url) = hint

                if (mapProvider == provider && type == hintType) url else null
            }
            return if (mapUrl != null) {
                flowOf(Effect.OpenedMapUrl(mapUrl))
            } else {
                null
            }
        }

        /**
         * Used by UpdateOrder so an externally supplied order replaces the state's order through
         * the reducer.
         */
        private fun orderGotEffect(order: Route2): Flow<Effect> {
            return flowOf(Effect.OrderGot(order))
        }

        // Recommendations with the like state of one event replaced
        private class EventDetailWithLike(
            source: EventDetailSource,
            event: Event,
            like: Boolean?,
        ) : EventDetailSource {

            /**
             * The title is read once here, and the events list below is built once, so later
             * changes to source are not seen.
             */
            private val title: String? = source.getTitle()
            override fun getTitle(): String? = title
            /**
             * Events are matched by EventId.valuesEqual rather than by reference. Because source
             * may itself be an earlier wrapper, repeated likes stack one layer per toggle.
             */
            override val events: List<Event> = source.events.map { e ->
                if (EventId.valuesEqual(e.id, event.id)) {
                    // The replacement wraps the list's own event e, not the tapped one, so all
                    // other fields come from the recommendation data.
                    EventWithLike(like, e)
                } else {
                    e
                }
            }
        }

        private class EventWithLike(
            like: Boolean?,
            event: Event,
        ) : Event {
            /**
             * A null like (a failed toggle) falls back to the wrapped event's own like value;
             * every other field is copied through.
             */
            override val isLiked: Boolean = like ?: event.isLiked
            override val id: EventId = event.id
            override val promotions: EventKind? = event.promotions
            override val cashback: Int? = event.cashback
            override val venueTitle: String? = event.venueTitle
            override val startDateTime: ZonedDateTime? = event.startDateTime
            override val price: Int? = event.price
            override val posterUrl: String? = event.posterUrl
            override val categoryTitle: String? = event.categoryTitle
            override val promotion: String? = event.promotion
            override val title: String? = event.title
            override val subtitle: String? = event.subtitle
        }
    }

    companion object {
        /**
         * Emits GetRecomendation once when the flag is set, which the actor turns into a
         * recommendations fetch; otherwise nothing is issued at start.
         */
        private fun initialEffect(initialRecomendations: Boolean): Flow<Intention> {
            return if (initialRecomendations) {
                return flowOf(Intention.GetRecomendation)
            } else {
                emptyFlow()
            }
        }

        /**
         * Returns a new state only for GotRecomendation and OrderGot; every other effect returns
         * null and carries no new state.
         */
        private fun reduce(effect: Effect, state: State): State? {
            return when (effect) {
                is Effect.GotRecomendation -> state.copy(recomendation = effect.recomendation)
                is Effect.OrderGot -> state.copy(order = effect.order)

                is Effect.ChooseMappApp -> null
                is Effect.CreatingTicket -> null
                is Effect.OpenedMapUrl -> null
                is Effect.OrderNumberCopied -> null
                is Effect.TicketShown -> null
                is Effect.SupportShowed -> null
                is Effect.VenueCopied -> null
                Effect.Unauth -> null
            }
        }

        /**
         * Intention checks come first and ignore the effect, because these intentions get no
         * effect from the actor. ShowEvent and ShowVenue return null when the order lacks a note
         * or route info.
         */
        private fun resolveResult(intention: Intention, effect: Effect?, state: State): Result? {
            if (intention is Intention.Back) return Result.Backed

            if (intention is Intention.ShowSimilarEvent) {
                return Result.ShowEvent(eventId = intention.event.id.value, alias = null)
            }

            if (intention is Intention.ShowEvent) {
                val note = state.order.note ?: return null
                return Result.ShowEvent(alias = note, eventId = null)
            }

            if (intention is Intention.ShowTickets) {
                return Result.ShowTickets(state.order)
            }

            if (intention is Intention.ShowVenue) {
                val venue = state.order.routeInfo ?: return null
                return Result.ShowVenue(venue)
            }

            // GotRecomendation and OrderGot fall into else and publish nothing; they only update
            // state.
            return when (effect) {
                is Effect.ChooseMappApp -> Result.ChooseMappApp(effect.mapHintType, effect.mapApps)
                is Effect.OpenedMapUrl -> Result.OpenedMapUrl(effect.mapUrl)
                is Effect.SupportShowed -> Result.ShowedSupport
                is Effect.OrderNumberCopied -> Result.OrderNumberCopied
                is Effect.VenueCopied -> Result.VenueCopied
                is Effect.TicketShown -> Result.TicketShown(effect.ticketUrl)
                is Effect.Unauth -> Result.Exit
                is Effect.CreatingTicket -> Result.CreatingTicket
                else -> null
            }
        }
    }
}
