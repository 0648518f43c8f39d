/*
 * Executes GraphQL queries through the Apollo client and maps the responses to Selectable lists.
 * Both methods throw ApiErrorException when the response has errors, and treat missing data as an
 * empty list.
 */
package app.data.repo

import app.content.Selectable
import app.content.SelectableOwner
import app.data.api.FavoritesSource
import app.event.IdNameModel
import app.graphql.FilterItemsQuery
import app.graphql.RegionsByCityNameQuery
import com.apollographql.apollo3.ApolloClient
import errors.ApiErrorException

/**
 * Loads city search results and filter values from the GraphQL API.
 **/
class CitySelectorRepository(
    private val apolloClient: ApolloClient
) : FavoritesSource {

    /**
     * Returns the cities matching the given name.
     **/
    override suspend fun getFavorites(
        filter: String
    ): List<Selectable> {
        val result = apolloClient.query(RegionsByCityNameQuery(filter)).execute()

        // Any reported error aborts the call, even when partial data came back.
        if (result.hasErrors()) {
            throw ApiErrorException(result.errors ?: emptyList())
        }

        // Null items are skipped, each id must parse as a Long, and no owner is set on the result.
        return result.data?.regionsByCityName?.items
            ?.mapNotNull { item -> item?.let { IdNameModel(item.id.toString().toLong(), item.name) } }
            .orEmpty()
            .map { Selectable(null, it.id.toString(), it.name) }
    }

    /**
     * Returns the values of the given filter, each linked to its master value.
     **/
    override suspend fun filterItems(
        select: String,
        filter: Collection<String>
    ): List<Selectable> {
        // The filter values go as one string, e.g. ["1", "2"] becomes "1,2".
        val result = apolloClient.query(FilterItemsQuery(select, filter.joinToString(","))).execute()

        if (result.hasErrors()) {
            throw ApiErrorException(result.errors ?: emptyList())
        }

        // Master values lacking a title or a value are skipped, so no item can be linked to them.
        val groups = result.data?.filterDetail?.masterValues.orEmpty()
            .mapNotNull { if (it != null && it.title != null && it.value != null) SelectableOwner(it.value, it.title) else null }

        return result.data?.filterDetail?.values.orEmpty()
            .mapNotNull { item -> item?.value?.let {
                // Items without a value are dropped; the owner is the first group whose key equals
                // the item's masterValue, or null when none does.
                Selectable(groups.firstOrNull { group -> group.key == item.masterValue }, it, item.title)
            } }
    }
}
