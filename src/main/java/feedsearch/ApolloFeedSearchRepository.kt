/*
 * Fetches sort options with an Apollo GraphQL query and turns each returned entry into a
 * SortingGqlModel built from its key and title. ASC and DESC operations become matching Status2
 * values.
 */
package feedsearch

import app.announcement.model.SortOperation
import app.content.SortOption
import app.content.Status2
import errors.ApiErrorException
import app.event.SortingGqlModel
import app.graphql.SearchSortingQuery
import com.apollographql.apollo3.ApolloClient

class ApolloFeedSearchRepository(
    private val apolloClient: ApolloClient
) : SearchResultRepository {
    override suspend fun getSorting(): List<SortOption> {
        val response = apolloClient.query(SearchSortingQuery()).execute()
        // Checked before data is read, so a response that carries both data and errors still fails
        // as a whole.
        if (response.hasErrors()) {
            throw ApiErrorException(response.errors.orEmpty())
        }

        // Null data or a null searchSorting gives an empty list, and any operation besides ASC and
        // DESC becomes Status2.Unknown.
        return response.data?.searchSorting?.map {
            val status = when (it.operation) {
                SortOperation.ASC -> Status2.Asc
                SortOperation.DESC -> Status2.Desc
                else -> Status2.Unknown
            }
            SortingGqlModel(it.key, status, it.title)
        } ?: emptyList()
    }
}
