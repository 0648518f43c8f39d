/*
 * Turns each presale collection response into a Result of Page for the downstream collector. It
 * follows the same steps as the default collection mapping, but converts items with the
 * repository's toPropertyFc extension.
 */
package feeddetail

import com.apollographql.apollo3.api.ApolloResponse
import errors.ApiErrorException
import app.graphql.FilterCollectionWithPresaleQuery
import app.page.Page
import kotlinx.coroutines.flow.FlowCollector

class PresaleCollectionFlowCollector(
    private val downstream: FlowCollector<Result<Page>>,
    private val repository: PropertyRepositoryImpl
) : FlowCollector<ApolloResponse<FilterCollectionWithPresaleQuery.Data>> {
    override suspend fun emit(value: ApolloResponse<FilterCollectionWithPresaleQuery.Data>) {
        // A response with errors becomes a failure even if it also carries data.
        val mapped = if (value.hasErrors()) {
            Result.failure(ApiErrorException(errors = value.errors.orEmpty()))
        } else {
            val searchResult = value.data?.searchCardCollectionAnnouncements
            val pageInfo = searchResult?.pageInfo
            // mapNotNull drops null items and null conversions, and orEmpty gives an empty list
            // when the search result or its items are missing.
            val events = searchResult
                ?.items
                ?.mapNotNull { item -> item?.let { with(repository) { it.toPropertyFc() } } }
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
