package app.data.api

import app.content.Selectable

/** Cities (regions) to choose from, and the items of a filter. */
interface FavoritesSource {
    suspend fun getFavorites(query: String): List<Selectable>

    suspend fun filterItems(select: String, filter: Collection<String>): List<Selectable>
}
