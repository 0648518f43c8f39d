package feeddetail

import app.api.ApiErrorException
import app.graphql.CollectionSortingQuery
import app.sorting.SortOrder
import kotlinx.coroutines.flow.FlowCollector
import w3.g_2

class SortingEmitter(
    private val downstream: FlowCollector<Result<List<SortOrder>?>>,
    private val repo: PropertyRepositoryImpl
) : FlowCollector<g_2<CollectionSortingQuery.Data>> {

    override suspend fun emit(value: g_2<CollectionSortingQuery.Data>) {
        val result = if (value.a()) {
            // When a() is true the result is a failure, even if d is null; a null d becomes an
            // empty list.
            Result.failure(ApiErrorException(value.d ?: emptyList()))
        } else {
            repo.mapSortOrdersFrom(value.c?.announcementCollectionsSorting)
                .let { Result.success(it) }
        }

        // Exactly one Result is emitted per upstream value, so failures reach downstream as
        // values.
        downstream.emit(result)
    }
}
