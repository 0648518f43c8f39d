/*
 * Runs the wishlist screen as a FlowerStore. WishlistActor turns each Intention and the current
 * State into a flow of Effects. stateReducer maps each Effect to a new State, and outcomeMapper
 * turns navigation and error Effects into Outcomes. Which events the user has unliked is kept in
 * WishlistContent.disliked: switchLike and syncLikes rebuild it, and showEvent reads it. Whether
 * an event counts as liked comes from DownloadController.isDownloaded on the raw EventId.
 */
package wishlist

import app.content.FeedEvent
import app.data.api.DownloadController
import app.domain.event.EventId
import app.feed.ToggleEventLikeInteractor
import app.flower.FlowerStore
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

class WishlistFeature2(
    getWishlistEvents: GetWishlistEventsInteractor,
    toggleLike: ToggleEventLikeInteractor,
    eventMetadataRepo: DownloadController
) : FlowerStore<WishlistFeature2.Intention, WishlistFeature2.Effect, WishlistFeature2.State, WishlistFeature2.Outcome>(
    initialState = State.Empty,
    actor = WishlistActor(getWishlistEvents, toggleLike, eventMetadataRepo),
    stateReducer = { effect, state ->
        when (effect) {
            is Effect.GotWishlistEvents -> State.WishlistContent(effect.events)
            // A failed load and an empty wishlist both reduce to Empty. Only the failure also
            // produces an Outcome below.
            Effect.ErrorGettingWishlist -> State.Empty
            Effect.NoNetwork -> State.NoNetwork
            is Effect.LikeSwitched -> State.WishlistContent(effect.events, effect.disliked)
            Effect.Loading -> State.Loading
            Effect.Refreshing -> State.Refreshing
            Effect.NoEvents -> State.Empty
            is Effect.LikesSynced -> State.WishlistContent(effect.events, effect.disliked)
            // The reducer returns null for these navigation effects, so they produce no new State
            // and reach the caller only through outcomeMapper.
            Effect.NavigatedBack, is Effect.ShowedEvent, Effect.ShowedFeed -> null
        }
    },
    outcomeMapper = { intention, effect, state ->
        when (effect) {
            Effect.NavigatedBack -> Outcome.NavigatedBack
            Effect.ErrorGettingWishlist -> Outcome.ErrorGettingWishlist
            is Effect.ShowedEvent -> Outcome.ShowedEvent(effect.event, effect.isLiked)
            Effect.ShowedFeed -> Outcome.ShowedFeed
            else -> null
        }
    }
) {

    sealed interface Intention {
        data object GetWishlist : Intention
        data object RefreshWishlist : Intention
        data object NavigateBack : Intention
        data object ShowFeed : Intention
        data class ShowEvent(val event: FeedEvent) : Intention
        data class SwitchLike(val event: FeedEvent) : Intention
        data object SyncLikes : Intention
    }

    sealed interface Effect {
        data object Loading : Effect
        data object Refreshing : Effect
        data object NoEvents : Effect
        data object NoNetwork : Effect
        data class GotWishlistEvents(val events: List<FeedEvent>) : Effect
        data object ErrorGettingWishlist : Effect
        data object NavigatedBack : Effect
        data class ShowedEvent(val event: FeedEvent, val isLiked: Boolean) : Effect
        data object ShowedFeed : Effect
        data class LikeSwitched(val events: List<FeedEvent>, val disliked: List<FeedEvent>) : Effect
        data class LikesSynced(val events: List<FeedEvent>, val disliked: List<FeedEvent>) : Effect
    }

    sealed interface State {
        data object Loading : State
        data object Refreshing : State
        data object Empty : State
        data object NoNetwork : State
        /**
         * Not a data class, so two instances with equal lists are still unequal. The events list
         * is not stored; only its past and upcoming split is kept.
         */
        class WishlistContent(events: List<FeedEvent>, val disliked: List<FeedEvent> = listOf()) :
            State {
            /**
             * now is fixed when the state is built, so the past and upcoming order is computed
             * once for each instance.
             */
            private val now = ZonedDateTime.now()
            /**
             * An event with a null startTime, or one starting at or before now, is not upcoming.
             */
            private val upcoming = events.filter { it.startTime?.isAfter(now) == true }
            /**
             * Example: at 10:00, events A (09:00), B (11:00) and C (no start) give upcoming [B]
             * and past [A, C]. Past is matched by id, so an event sharing an id with an upcoming
             * event is left out.
             */
            private val past = events.filter { event -> upcoming.none { it.id == event.id } }
            /**
             * Past events come first, then upcoming ones, each in input order. Example above gives
             * [A, C, B].
             */
            val allEvents: List<FeedEvent> get() = past + upcoming
        }
    }

    sealed interface Outcome {
        data object NavigatedBack : Outcome
        data object ShowedFeed : Outcome
        data object ErrorGettingWishlist : Outcome
        data class ShowedEvent(val event: FeedEvent, val isLiked: Boolean) : Outcome
    }


    class WishlistActor(
        private val getWishlistEvents: GetWishlistEventsInteractor,
        private val toggleLike: ToggleEventLikeInteractor,
        private val eventMetadataRepo: DownloadController
    ) : (Intention, State) -> Flow<Effect>? {

        override operator fun invoke(intention: Intention, state: State): Flow<Effect>? =
            when (intention) {
                // Loading is emitted before the first result of getWishlist.
                Intention.GetWishlist -> getWishlist().onStart { emit(Effect.Loading) }
                Intention.NavigateBack -> navigateBack()
                is Intention.ShowEvent -> showEvent(intention.event, state)
                Intention.ShowFeed -> showedFeed()
                is Intention.SwitchLike -> switchLike(intention.event, state)
                Intention.SyncLikes -> syncLikes(state)
                Intention.RefreshWishlist -> refreshWishlist()
            }

        /**
         * Each Result from getEvents becomes one Effect. An empty success gives NoEvents, a
         * Failure.NoCause gives NoNetwork, and any other failure gives ErrorGettingWishlist.
         */
        private fun getWishlist(): Flow<Effect> =
            getWishlistEvents.getEvents().map { result ->
                result.fold(
                    onSuccess = { events ->
                        if (events.isNotEmpty())
                            Effect.GotWishlistEvents(events)
                        else
                            Effect.NoEvents
                    },
                    onFailure = { error ->
                        if (error is Failure.NoCause)
                            Effect.NoNetwork
                        else
                            Effect.ErrorGettingWishlist
                    }
                )
            }

        private fun navigateBack(): Flow<Effect> =
            flowOf(Effect.NavigatedBack)

        private fun refreshWishlist(): Flow<Effect> =
            flow {
                // Refresh emits Refreshing instead of Loading, then the same results as
                // getWishlist.
                emit(Effect.Refreshing)
                emitAll(getWishlist())
            }

        private fun showEvent(event: FeedEvent, state: State): Flow<Effect> {
            // Outside WishlistContent there is no disliked list, so the event is shown as liked.
            var isLiked = true
            if (state is State.WishlistContent)
                isLiked = state.disliked.none { it.id == event.id }
            return flowOf(Effect.ShowedEvent(event, isLiked))
        }

        private fun showedFeed(): Flow<Effect> =
            flowOf(Effect.ShowedFeed)

        private fun switchLike(event: FeedEvent, state: State): Flow<Effect>? {
            // A non-numeric id returns null instead of a flow.
            val eventID = event.id.toLongOrNull() ?: return null
            val eventIDRaw = EventId.toRaw(eventID)
            // Only an explicit false counts as not liked. A null result counts as liked.
            val currentlyLiked = eventMetadataRepo.isDownloaded(eventIDRaw) != false
            return toggleLike.toggleLike(eventIDRaw, currentlyLiked).mapNotNull { result ->
                val nowLiked = result.getOrNull() ?: return@mapNotNull null
                state as? State.WishlistContent ?: return@mapNotNull null
                // An unliked event is appended to disliked. A liked one removes every entry with
                // that id.
                val disliked = if (!nowLiked) state.disliked + event
                else state.disliked.filter { it.id != event.id }
                // allEvents is passed back, so the new WishlistContent re-splits the events
                // against a fresh now.
                Effect.LikeSwitched(events = state.allEvents, disliked)
            }
        }

        private fun syncLikes(state: State): Flow<Effect>? {
            // Returns null when there is no content to sync.
            state as? State.WishlistContent ?: return null
            val disliked = state.allEvents.filter { event ->
                val id = event.id.toLongOrNull() ?: return@filter false
                val idRaw = EventId.toRaw(id)
                val isLiked = eventMetadataRepo.isDownloaded(idRaw) != false
                !isLiked
            }
            // disliked is rebuilt entirely from the repository, so local toggles are replaced by
            // what isDownloaded reports.
            return flowOf(Effect.LikesSynced(events = state.allEvents, disliked))
        }
    }

}
