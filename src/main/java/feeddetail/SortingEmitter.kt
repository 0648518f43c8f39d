/*
 * Turns each sorting query response into one Result for the downstream collector, so GraphQL
 * errors reach it as failure values rather than thrown exceptions.
 */
package feeddetail

import errors.ApiErrorException
import app.graphql.CollectionSortingQuery
import app.content.SortOption as SortOrder
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo3.api.ApolloResponse

class SortingEmitter(
    private val downstream: FlowCollector<Result<List<SortOrder>?>>,
    private val repo: PropertyRepositoryImpl
) : FlowCollector<ApolloResponse<CollectionSortingQuery.CollectionSortingData>> {

    override suspend fun emit(value: ApolloResponse<CollectionSortingQuery.CollectionSortingData>) {
        val result = if (value.hasErrors()) {
            // A response with GraphQL errors is a failure; a null errors list becomes an
            // empty list.
            Result.failure(ApiErrorException(value.errors ?: emptyList()))
        } else {
            // Missing data reaches mapSortOrders, an extension taken from repo's scope, as null,
            // so a success may carry null.
            with(repo) { value.data?.announcementCollectionsSorting.mapSortOrders() }
                .let { Result.success(it) }
        }

        // Exactly one emit per response, success or failure.
        downstream.emit(result)
    }
}
