/*
 * Fetches the filter screen configuration over GraphQL with Apollo and turns it into filter groups
 * for the app. getFilters runs the query, splits one composite group into two, then maps each
 * group's filters by display type into Filter2 variants. Option values in those filters become
 * FilterItem entries.
 */
package filter2

import app.content.FilterKey
import app.graphql.FiltersQuery
import app.graphql.FiltersQuery.FiltersScreenAllFilter
import filters.Filter2
import filters.FilterGroup
import filters.FilterItem
import filters.FilterValue
import app.announcement.model.FilterDisplayType
import errors.ApiErrorException
import com.apollographql.apollo3.ApolloClient

class MineZoFilterRepository(
    private val apolloClient: ApolloClient
) : FilterRepository {

    override suspend fun getFilters(): List<FilterGroup> {
        val apolloResponse = apolloClient.query(FiltersQuery()).execute()
        // GraphQL errors are raised as ApiErrorException even when partial data came back, and a
        // null error list becomes an empty one.
        if (apolloResponse.hasErrors()) {
            throw ApiErrorException(apolloResponse.errors ?: listOf())
        }
        // A response with neither data nor errors yields no groups instead of failing.
        val data = apolloResponse.data ?: return listOf()
        val filtersScreenAllFilters = mutableListOf<FiltersQuery.FiltersScreenAllFilter>()
        // split composite filters into simple ones
        data.filtersScreenAllFilters?.forEach {
            filtersScreenAllFilters += expandCompositeFilter(it)
        }
        return filtersScreenAllFilters.map { FilterGroup(it.title, toFilterItems(it)) }
    }

    /**
     * Only the group titled "ЧТО" is split. Its first filter stays under the original title, its
     * second moves into a new group titled "ЖАНРЫ", and any further filters in it are dropped.
     * Every other group passes through as a one-element list.
     */
    private fun expandCompositeFilter(d: FiltersScreenAllFilter): List<FiltersScreenAllFilter> {
        return if (d.title == "ЧТО") {
            listOf(
                d.copy(
                    title = d.title,
                    filters = d.filters?.slice(0..0)
                ),
                d.copy(
                    title = "ЖАНРЫ",
                    filters = d.filters?.slice(1..1)
                )
            )
        } else listOf(d)
    }

    private fun toFilterItems(d: FiltersScreenAllFilter): List<Filter2> {
        // Filters whose display type is not handled here are dropped by mapNotNull, and a group
        // with null filters yields an empty list.
        return d.filters?.mapNotNull { c ->
            when (c.type) {
                FilterDisplayType.BOOL -> toBoolFilter(c)
                FilterDisplayType.MULTI -> toMultiFilter(c)
                FilterDisplayType.MULTI_SELECTION -> toMultiSelectionFilter(c)
                FilterDisplayType.SINGLE_SELECTION -> toSingleSelectionFilter(c)
                FilterDisplayType.DATE -> toDateFilter(c)
                else -> null
            }
        } ?: listOf()
    }

    /**
     * When a master filter is present, its key is converted and passed as the last argument;
     * otherwise null is passed.
     */
    private fun toMultiSelectionFilter(c: FiltersQuery.Filter): Filter2.ExtendedTextListFilter {
        return Filter2.ExtendedTextListFilter(
            FilterKey.requireValue(c.key),
            c.title,
            toFilterItemList(c.values),
            c.masterFilter?.key?.let { FilterKey.requireValue(it) }
        )
    }

    private fun toSingleSelectionFilter(c: FiltersQuery.Filter): Filter2.TitledFilter {
        return Filter2.TitledFilter(
            FilterKey.requireValue(c.key),
            c.title,
            toFilterItemList(c.values)
        )
    }

    private fun toFilterItemList(values: List<FiltersQuery.Value>?): List<FilterItem> {
        // A value whose key is null becomes FilterValue.AllValues, and every other value is
        // wrapped as FilterValue.Key. A null value list gives no items.
        return values?.map { value ->
            FilterItem(
                value.title,
                value.value?.let { FilterValue.Key(it) } ?: FilterValue.AllValues)
        } ?: listOf()
    }

    private fun toMultiFilter(c: FiltersQuery.Filter): Filter2.GroupFilter {
        return Filter2.GroupFilter(
            FilterKey.requireValue(c.key),
            toFilterItemList(c.values)
        )
    }

    private fun toBoolFilter(c: FiltersQuery.Filter): Filter2.TextFilter {
        return Filter2.TextFilter(FilterKey.requireValue(c.key), c.title)
    }

    private fun toDateFilter(c: FiltersQuery.Filter): Filter2.ListFilter {
        return Filter2.ListFilter(
            FilterKey.requireValue(c.key),
            toFilterItemList(c.values)
        )
    }
}
