package favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The favourites screen as its binder sees it (FavoritesRenderer): the intents it sends and the
 * states it draws.
 */
interface FavoritesView : Flow<FavoritesView.FavoritesIntent>, FlowCollector<FavoritesView.FavoritesState> {
    sealed interface FavoritesState

    sealed interface FavoritesIntent {
        data object BecomeVisible : FavoritesIntent

        data object LoginClicked : FavoritesIntent

        data object SelectEventClicked : FavoritesIntent

        data object RetryClicked : FavoritesIntent

        data object Paused : FavoritesIntent

        data object Refreshed : FavoritesIntent

        data class EventClicked(val favoriteEvent: FavoriteEvent) : FavoritesIntent

        data class EventLiked(val favoriteEvent: FavoriteEvent) : FavoritesIntent
    }
}
