package favorites

import kotlinx.coroutines.flow.Flow

/** The signed-in user's favourite events, as their repository gives them. */
interface AuthFeature {
    fun getFavorites(): Flow<Result<List<FavoriteEvent>>>

    fun favoritesFlow(): Flow<Result<List<FavoriteEvent>>> = getFavorites()
}
