package feedsearch2

import app.content.CompositeFilter
import app.data.api.PromotionAdapter2
import app.event.CompositeFilterGqlModel
import app.event.FilterGqlModel
import app.event.FilterValueGqlModel
import app.graphql.CompositeFiltersQuery
import app.announcement.model.ScreenEnum
import network.ApiErrorException
import v3.b_2

class FeedSearchRepository(
    private val apolloClient: b_2,
    private val propertiesRepo: PromotionAdapter2,
): ItemLoader {
    override suspend fun loadItems(): List<CompositeFilter> {
        val response = apolloClient.G(
            CompositeFiltersQuery(
                propertiesRepo.getCurrentProperty().id, ScreenEnum.SEARCH
            )
        ).b()
        // When a() is true, this throws ApiErrorException with d, or an empty string if d is null.
        if (response.a()) throw ApiErrorException(response.d.orEmpty())
        // Missing data or a missing filter list gives an empty list, not an error.
        return response.c?.compositeFilters?.map { it.toModel() }.orEmpty()
    }

    /**
     * Null nested filter and value lists become empty lists, so the models never hold null lists.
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
