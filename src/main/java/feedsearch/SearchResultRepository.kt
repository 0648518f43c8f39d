package feedsearch

import app.content.SortOption

/**
 * The sort options the search results screen offers.
 */
interface SearchResultRepository {
    suspend fun getSorting(): List<SortOption>
}
