/*
 * ServicesFeature is an MVI store that loads events and venues and turns user taps into
 * navigation-style results. Intentions go to EventsProcessor. It turns a Load into a flow of
 * effects and starts or stops location updates on Start and Stop. The store is also given reduce,
 * which maps effects to a new State, and mapIntention, which derives a Result from the intention
 * and the effect. The processor keeps a started flag, so only the first collected load emits
 * Loading.
 */
package services

import auth.AuthService
import app.content.CustomerEvent
import app.content.Venue
import app.domain.event.Selection
import platform.LocationService
import app.mvi.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class ServicesFeature(
    authService: AuthService,
    locationService: LocationService,
    getEventsVenuesInteractor: GetEventsVenuesInteractor
) : FlowerStore<ServicesFeature.Intention, ServicesFeature.Effect, ServicesFeature.State, ServicesFeature.Result>(
    State.Initial,
    processor = EventsProcessor(authService, locationService, getEventsVenuesInteractor),
    reducer = ::reduce,
    intentionMapper = ::mapIntention
) {

    sealed interface Intention {
        object Start : Intention
        object Attach : Intention
        object Retry : Intention
        object Stop : Intention
        /**
         * With refresh left false, a load after the first one emits no Loading or Refreshed
         * effect.
         */
        class Load(val refresh: Boolean = false) : Intention
        class CustomerEventClick(val customerEvent: CustomerEvent) : Intention
        class VenueClick(val venue: Venue) : Intention
        object Dismiss : Intention
    }

    sealed interface Effect {
        object Ignored : Effect
        object Loading : Effect
        object Refreshed : Effect
        object LocationRequired : Effect
        object Unauthorized : Effect
        data class DataLoaded(val actualItems: List<Selection>) : Effect
    }

    sealed interface Result {
        object NoChange : Result
        object Handled : Result
        object Empty : Result
        object Unhandled : Result
        object Dismissed : Result
        class CustomerEventResult(val customerEvent: CustomerEvent) : Result
        class VenueResult(val venue: Venue) : Result
    }

    sealed interface State {
        object Initial : State
        object Loading : State
        object Refreshed : State
        object Unauthorized : State
        data class Content(val actualItems: List<Selection>) : State
    }

    private class EventsProcessor(
        private val authService: AuthService,
        private val locationService: LocationService,
        private val getEventsVenuesInteractor: GetEventsVenuesInteractor
    ) : (Intention, State) -> Flow<Effect>? {

        /**
         * This is set when the first Load flow is collected, not when it is created, and nothing
         * resets it.
         */
        private var started = false

        private suspend fun FlowCollector<Effect>.emitLocationRequired() {
            // LocationRequired is emitted only when permission is granted but location is switched
            // off; without permission nothing is emitted.
            if (!locationService.isLocationEnabled() && locationService.hasPermission) {
                emit(Effect.LocationRequired)
            }
        }

        private suspend fun FlowCollector<Effect>.emitLoadingOrRefresh(refresh: Boolean) {
            // For example, a first Load(false) emits Loading, a later Load(true) emits Refreshed,
            // and a later Load(false) emits nothing here.
            if (!started) {
                started = true
                emit(Effect.Loading)
            } else if (refresh) {
                emit(Effect.Refreshed)
            }
        }

        private suspend fun FlowCollector<Effect>.loadData() {
            val result = getEventsVenuesInteractor.loadEventsVenues()
            val items = result.items
            // On error, Ignored comes first, then DataLoaded still carries whatever items the
            // result holds, so the state becomes Content.
            if (result.error != null) {
                emit(Effect.Ignored)
            }
            emit(Effect.DataLoaded(items))
        }

        private fun loadDataFlow(refresh: Boolean) = flow<Effect> {
            emitLoadingOrRefresh(refresh)
            // Loading or Refreshed has already been emitted. An unauthorized user therefore gets,
            // for example, Loading then Unauthorized, and neither the location check nor the load
            // runs.
            if (!authService.isAuthorized) {
                emit(Effect.Unauthorized)
                return@flow
            }
            emitLocationRequired()
            loadData()
        }

        /**
         * This only has a side effect; returning null means the intention produces no effects.
         */
        private fun startLocation(): Flow<Effect>? {
            locationService.startUpdates()
            return null
        }

        private fun stopLocation(): Flow<Effect>? {
            locationService.stopUpdates()
            return null
        }

        /**
         * Only Load yields a flow. Every other intention returns null, and Start and Stop first
         * toggle location updates.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? {
            return when (intention) {
                is Intention.Load -> loadDataFlow(intention.refresh)
                is Intention.Stop -> stopLocation()
                is Intention.Start -> startLocation()
                is Intention.CustomerEventClick,
                Intention.Attach,
                Intention.Retry,
                Intention.Dismiss,
                is Intention.VenueClick -> return null
            }
        }
    }

    companion object {

        /**
         * Ignored and LocationRequired return null, so those effects produce no new state.
         */
        private fun reduce(effect: Effect, state: State) = when (effect) {
            is Effect.DataLoaded -> State.Content(effect.actualItems)
            Effect.Loading -> State.Loading
            is Effect.Unauthorized -> State.Unauthorized
            Effect.Refreshed -> State.Refreshed
            Effect.Ignored,
            Effect.LocationRequired -> null
        }

        // Intentions without their own result fall back to the result of the effect.
        private fun mapIntention(intention: Intention, effect: Effect?, state: State): Result? {
            return when (intention) {
                Intention.Retry -> Result.Empty
                Intention.Attach -> Result.Handled
                is Intention.VenueClick -> Result.VenueResult(intention.venue)
                is Intention.CustomerEventClick -> Result.CustomerEventResult(intention.customerEvent)
                Intention.Dismiss -> Result.Dismissed
                is Intention.Stop,
                is Intention.Start,
                is Intention.Load -> null
            } ?: when (effect) {
                Effect.Ignored -> Result.Unhandled
                Effect.LocationRequired -> Result.NoChange
                Effect.Loading,
                Effect.Refreshed,
                Effect.Unauthorized,
                is Effect.DataLoaded,
                null -> return null
            }
        }
    }
}
