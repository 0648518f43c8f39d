/*
 * Maps each collection query response into a Result of Page and passes it to the downstream
 * collector. Items are converted with the repository's toPropertyE extension, so this collector
 * only works inside that repository's scope.
 */
package feeddetail

import com.apollographql.apollo3.api.ApolloResponse
import errors.ApiErrorException
import app.graphql.FilterCollectionQuery
import app.page.Page
import kotlinx.coroutines.flow.FlowCollector

class DefaultCollectionFlowCollector(
    private val downstream: FlowCollector<Result<Page>>,
    private val repository: PropertyRepositoryImpl
) : FlowCollector<ApolloResponse<FilterCollectionQuery.Data>> {
    override suspend fun emit(value: ApolloResponse<FilterCollectionQuery.Data>) {
        // Any GraphQL error fails the whole response, even if partial data also arrived.
        val mapped = if (value.hasErrors()) {
            Result.failure(ApiErrorException(errors = value.errors.orEmpty()))
        } else {
            val searchResult = value.data?.searchCardCollectionAnnouncements
            val pageInfo = searchResult?.pageInfo
            // Null items, and items that toPropertyE maps to null, are dropped; a missing result
            // or item list gives an empty page.
            val events = searchResult
                ?.items
                ?.mapNotNull { item -> item?.let { with(repository) { it.toPropertyE() } } }
                .orEmpty()
            Result.success(
                Page(
                    properties = events,
                    hasNextPage = pageInfo?.hasNextPage ?: false,
                    nextCollectionId = pageInfo?.nextCollectionId ?: 0,
                    hasPreviousPage = pageInfo?.hasPreviousPage ?: false
                )
            )
        }
        downstream.emit(mapped)
    }
}
