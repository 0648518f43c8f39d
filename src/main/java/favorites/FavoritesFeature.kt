/*
 * Runs a favorites screen as a store whose actor maps each intention to a flow of effects, or to
 * null when the intention needs no work. The reducer folds each effect into State, and toNews
 * derives one-off news from the intention and effect together. Loading goes through
 * GetFavoritesInteractor; like toggling and syncing read DownloadController.isDownloaded to tell
 * liked events from disliked ones. Content keeps the full item list and tracks dislikes in a
 * separate list, so toggling a like never removes an item.
 */
package favorites

import app.data.api.DownloadController
import app.domain.event.EventId
import app.feed.ToggleEventLikeInteractor
import app.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

/**
 * The store starts from State(), with Loading content, isAuthorized false and isRefreshing false.
 */
class FavoritesFeature(
    checkAuthInteractor: AuthStateChecker,
    getFavorites: GetFavoritesInteractor,
    switchLike: ToggleEventLikeInteractor,
    eventMetadataRepo: DownloadController
) : FlowerStore<FavoritesFeature.Intention, FavoritesFeature.Effect, FavoritesFeature.State, FavoritesFeature.News>(
    initialState = State(),
    bootstrapper = FavoritesActor(
        checkAuth = checkAuthInteractor,
        getFavorites = getFavorites,
        switchLike = switchLike,
        eventMetadataRepo = eventMetadataRepo
    ),
    reducer = { effect: Effect, state: State -> FavoritesFeature.reduce(effect, state) },
    newsPublisher = { intention: Intention, effect: Effect?, state: State ->
        toNews(intention, effect, state)
    }
) {

    sealed interface Intention {

        data object Retry : Intention

        data object CheckAuth : Intention

        data object Refresh : Intention

        data object OpenFeed : Intention

        data object Login : Intention

        /**
         * This does nothing while content is not loaded or when the event has a null eventId.
         */
        data class SwitchLike(val favoriteEvent: FavoriteEvent) : Intention

        data class ShowOrder(val favoriteEvent: FavoriteEvent) : Intention

        data object SyncLikes : Intention

        // The intentions under the names the screen's binders send them by.
        companion object {
            val RetryIntention get() = Retry
            val CheckAuthIntention get() = CheckAuth
            val RefreshIntention get() = Refresh
            val OpenFeedIntention get() = OpenFeed
            val LoginIntention get() = Login
            val SyncLikesIntention get() = SyncLikes
            fun SwitchLikeIntention(favoriteEvent: FavoriteEvent) = SwitchLike(favoriteEvent)
            fun ShowOrderIntention(favoriteEvent: FavoriteEvent) = ShowOrder(favoriteEvent)
        }
    }

    sealed interface News {

        data object ErrorLoadingOrdersNews : News

        data class ShowedEventNews(val favoriteEvent: FavoriteEvent) : News

        data object AddedToFavoritesNews : News

        data object ShowAuthNews : News

        data object OpenedFeedNews : News
    }

    class FavoritesActor(
        private val checkAuth: AuthStateChecker,
        private val getFavorites: GetFavoritesInteractor,
        private val switchLike: ToggleEventLikeInteractor,
        private val eventMetadataRepo: DownloadController
    ) : (Intention, State) -> Flow<Effect>? {
        /**
         * ShowOrder, OpenFeed and Login return null because they produce no effects; toNews
         * handles them from the intention alone.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? {
            return when (intention) {
                is Intention.CheckAuth -> checkAuthAndLoad(state)
                is Intention.Retry -> loadFavorites(state)
                is Intention.Refresh -> refreshFavorites(state)
                is Intention.SwitchLike -> toggleLike(intention.favoriteEvent, state.content)

                is Intention.SyncLikes -> syncLikes(state.content)
                is Intention.ShowOrder -> null
                is Intention.OpenFeed -> null
                is Intention.Login -> null
            }
        }

        /**
         * Unauth makes the reducer return a fresh State(), so any loaded content is dropped.
         */
        private fun checkAuthAndLoad(state: State): Flow<Effect> {
            return if (!checkAuth.isAuthorized) {
                flowOf(Effect.Unauth)
            } else {
                fetchFavorites(state.content)
            }
        }

        /**
         * On Loading or Error content this emits StartedOrdersLoading, then FavoritesLoaded or
         * ErrorLoadingOrders for each result. On Content there is no loading step, and a failure
         * becomes NotifyErrorLoadingOrders, so the current list stays on screen.
         */
        private fun fetchFavorites(content: FavoritesState): Flow<Effect> {
            return getFavorites.getFavorites()
                .map { result ->
                    result.fold(
                        onSuccess = { Effect.FavoritesLoaded(it) },
                        onFailure = {
                            // With content already shown the error is only reported, not displayed
                            if (content is FavoritesState.Content) {
                                // The reducer only clears isRefreshing for this effect, and toNews
                                // turns it into News.ErrorLoadingOrdersNews.
                                Effect.NotifyErrorLoadingOrders
                            } else {
                                Effect.ErrorLoadingOrders(it)
                            }
                        }
                    )
                }.onStart {
                    // StartedOrdersLoading is the only effect that sets isAuthorized to true, so
                    // it stays false until a load starts from non-Content state.
                    if (content !is FavoritesState.Content) emit(Effect.StartedOrdersLoading)
                }
        }

        /**
         * Retry uses the same path, so a retry with content already shown skips the Loading step.
         */
        private fun loadFavorites(state: State): Flow<Effect> {
            return fetchFavorites(state.content)
        }

        /**
         * The state is the one captured when the intention arrived; it decides whether failures
         * are shown as Error content or only reported as news.
         */
        private fun refreshFavorites(state: State): Flow<Effect> {
            return flow {
                // Emitted before loading so isRefreshing is set first; FavoritesLoaded,
                // ErrorLoadingOrders or NotifyErrorLoadingOrders clear it afterwards.
                emit(Effect.Refreshing)
                emitAll(loadFavorites(state))
            }
        }

        private fun toggleLike(
            favoriteEvent: FavoriteEvent,
            content: FavoritesState
        ): Flow<Effect>? {
            // A null eventId yields null, so no effects are produced.
            return favoriteEvent.eventId
                ?.let { EventId(it) }
                ?.let { eventId ->
                    if (content !is FavoritesState.Content) return null

                    // An unknown status (null) counts as liked, so the interactor is asked to
                    // toggle a liked event.
                    val isLiked = eventMetadataRepo.isDownloaded(eventId.value) ?: true
                    switchLike.toggleLike(eventId.value, isLiked)
                        .mapNotNull { it.getOrNull() }
                        .transform { isDownloaded ->
                            val newLiked = if (isDownloaded) {
                                content.disliked.orEmpty()
                                    .filter { it.eventId != favoriteEvent.eventId }
                            } else {
                                content.disliked.orEmpty() + favoriteEvent
                            }
                            // Items are passed through unchanged and only the disliked list
                            // differs, so the row stays visible with its new status.
                            emit(Effect.LikeSwitched(content.items, newLiked))
                            if (isDownloaded) emit(Effect.AddedToFavorites)
                        }
                }
        }

        /**
         * The disliked list is rebuilt from scratch rather than merged with the current one.
         */
        private fun syncLikes(content: FavoritesState): Flow<Effect>? {
            if (content !is FavoritesState.Content) return null
            // Events explicitly marked as not liked in the metadata repository
            val disliked = content.items.filter {
                val eventId = it.eventId ?: return@filter false
                // Only an explicit false counts as disliked; true or null counts as liked,
                // matching the null-as-liked default in toggleLike.
                eventMetadataRepo.isDownloaded(EventId(eventId).value) == false
            }
            return flowOf(Effect.LikesSynced(content.items, disliked))
        }
    }

    sealed interface Effect {

        data class FavoritesLoaded(val favoriteEvents: List<FavoriteEvent>) : Effect

        data object StartedOrdersLoading : Effect

        data object AddedToFavorites : Effect

        data object Unauth : Effect

        data object Refreshing : Effect

        data object NotifyErrorLoadingOrders : Effect

        data class ErrorLoadingOrders(val exc: Throwable) : Effect

        data class LikeSwitched(
            val events: List<FavoriteEvent>,
            val disliked: List<FavoriteEvent>
        ) : Effect

        data class LikesSynced(
            val events: List<FavoriteEvent>,
            val disliked: List<FavoriteEvent>
        ) : Effect
    }

    // isRefreshing is set only by Refreshing and cleared by every load outcome, including
    // NotifyErrorLoadingOrders.
    data class State(
        val isAuthorized: Boolean = false,
        val content: FavoritesState = FavoritesState.Loading,
        val isRefreshing: Boolean = false
    )

    sealed interface FavoritesState {
        data object Loading : FavoritesState

        data class Error(val error: Throwable) : FavoritesState

        /**
         * Disliked is null after a fresh load, so every item reads as liked until a toggle or sync
         * fills it.
         */
        data class Content(
            val items: List<FavoriteEvent>,
            val disliked: List<FavoriteEvent>? = null
        ) : FavoritesState {
            /** Each item paired with true unless a disliked event shares its id, as the list shows it. */
            val events: List<Pair<FavoriteEvent, Boolean>>
                get() = items.map { event -> event to disliked.orEmpty().none { it.id == event.id } }
        }
    }

    companion object {
        /**
         * AddedToFavorites returns null here because it only drives news; NotifyErrorLoadingOrders
         * only clears isRefreshing.
         */
        private fun reduce(effect: Effect, state: State): State? {
            // FavoritesLoaded replaces Content with disliked reset to null, so a reload drops
            // dislikes until SyncLikes runs again. LikeSwitched and LikesSynced leave isRefreshing
            // untouched.
            return when (effect) {
                is Effect.AddedToFavorites -> null
                is Effect.Unauth -> State()
                is Effect.FavoritesLoaded -> state.copy(
                    content = FavoritesState.Content(items = effect.favoriteEvents),
                    isRefreshing = false
                )

                is Effect.Refreshing -> state.copy(isRefreshing = true)

                is Effect.StartedOrdersLoading -> state.copy(
                    isAuthorized = true,
                    content = FavoritesState.Loading
                )

                is Effect.ErrorLoadingOrders -> state.copy(
                    content = FavoritesState.Error(effect.exc),
                    isRefreshing = false
                )

                is Effect.NotifyErrorLoadingOrders -> state.copy(isRefreshing = false)

                is Effect.LikeSwitched -> state.copy(
                    content = FavoritesState.Content(effect.events, effect.disliked)
                )

                is Effect.LikesSynced -> state.copy(
                    content = FavoritesState.Content(effect.events, effect.disliked)
                )
            }
        }

        /**
         * The intention is checked before the effect, so ShowOrder, OpenFeed and Login map to
         * their news whatever effect comes with them.
         */
        private fun toNews(
            it: Intention,
            effect: Effect?,
            state: State
        ): News? {
            return when {
                it is Intention.OpenFeed -> News.OpenedFeedNews
                it is Intention.Login -> News.ShowAuthNews
                it is Intention.ShowOrder -> News.ShowedEventNews(it.favoriteEvent)
                // Among effects, only AddedToFavorites and NotifyErrorLoadingOrders give news; the
                // rest only change state.
                effect is Effect.AddedToFavorites -> News.AddedToFavoritesNews
                effect is Effect.NotifyErrorLoadingOrders -> News.ErrorLoadingOrdersNews
                else -> null
            }
        }
    }
}
