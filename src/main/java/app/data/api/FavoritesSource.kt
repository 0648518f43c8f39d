package app.data.api

import app.content.FilterKey
import app.content.Selectable

/** Cities (regions) to choose from, and the items of a filter. */
interface FavoritesSource {
    suspend fun getFavorites(query: String): List<Selectable>

    suspend fun filterItems(select: String, filter: Collection<String>): List<Selectable>

    /** The filter selector names the filter by its key and the master values it depends on. */
    suspend fun filterItems(filterKey: FilterKey, masterValues: Set<String>): List<Selectable> =
        filterItems(filterKey.value, masterValues)
}
