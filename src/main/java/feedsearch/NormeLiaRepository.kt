package feedsearch

import app.content.SortOption

/**
 * The sort options the search results screen offers.
 */
interface NormeLiaRepository {
    suspend fun getSorting(): List<SortOption>
}
