/*
 * Fetches the search screen's composite filters over GraphQL, keyed by the current player state's
 * id, and converts the nested result of filter groups, filters and values into the app's models,
 * with null lists becoming empty ones.
 */
package feedsearch2

import app.content.CompositeFilter
import app.data.api.PlayerController
import app.event.CompositeFilterGqlModel
import app.event.FilterGqlModel
import app.event.FilterValueGqlModel
import app.graphql.CompositeFiltersQuery
import app.announcement.model.ScreenEnum
import errors.ApiErrorException
import com.apollographql.apollo3.ApolloClient

class FeedSearchRepository(
    private val apolloClient: ApolloClient,
    private val propertiesRepo: PlayerController,
): ItemLoader {
    override suspend fun loadItems(): List<CompositeFilter> {
        val response = apolloClient.query(
            CompositeFiltersQuery(
                propertiesRepo.getState().id, ScreenEnum.SEARCH
            )
        ).execute()
        // With GraphQL errors, this throws ApiErrorException with them.
        if (response.hasErrors()) throw ApiErrorException(response.errors.orEmpty())
        // A missing data block or a missing filter list gives an empty list, not an error.
        return response.data?.compositeFilters?.map { it.toModel() }.orEmpty()
    }

    /**
     * The mappers chain: each group maps its filters, and each filter maps its values, so one call
     * converts a whole group.
     */
    private fun CompositeFiltersQuery.CompositeFilter.toModel() = CompositeFilterGqlModel(
        title = title,
        filters = filters?.map { it.toModel() }.orEmpty()
    )

    private fun CompositeFiltersQuery.Filter.toModel() = FilterGqlModel(
        key = key,
        values = values?.map { it.toModel() }.orEmpty()
    )

    private fun CompositeFiltersQuery.Value.toModel() = FilterValueGqlModel(
        title = title,
        value = value
    )
}
