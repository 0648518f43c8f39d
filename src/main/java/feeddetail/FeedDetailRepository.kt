package feeddetail

import app.collection2.Collection2
import app.content.CollectionFilter
import app.content.FilterOption
import app.content.SortOption
import app.page.Page
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * A collection's events, page by page with its filters and sort, the filters and sort options it
 * offers, and the collection that follows it.
 */
interface FeedDetailRepository {
    fun collectionFilters(id: Long): Flow<Result<List<CollectionFilter>>>

    fun sorting(): Flow<Result<List<SortOption>?>>

    suspend fun nextCollection(collectionId: Int): Flow<Result<Collection2>>

    fun getEvents(
        id: Long,
        pageNumber: Int,
        pageSize: Int,
        filters: List<Pair<String, List<FilterOption>>>,
        sortOption: SortOption?,
        dateRange: Pair<LocalDate, LocalDate>?,
    ): Flow<Result<Page>>
}
