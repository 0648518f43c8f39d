/*
 * Converts each filters query response into a Result of filter models and emits it downstream. The
 * conversion is delegated to the repository's mapCategories extension.
 */
package feeddetail

import com.apollographql.apollo3.api.ApolloResponse
import errors.ApiErrorException
import app.event.CollectionFilterGqlModel
import app.graphql.CollectionFiltersQuery
import kotlinx.coroutines.flow.FlowCollector

class FiltersCollectionFlowCollector(
    private val downstream: FlowCollector<Result<List<CollectionFilterGqlModel>>>,
    private val repository: PropertyRepositoryImpl
) : FlowCollector<ApolloResponse<CollectionFiltersQuery.CollectionFiltersData>> {
    override suspend fun emit(value: ApolloResponse<CollectionFiltersQuery.CollectionFiltersData>) {
        // Errors win over any data in the response and become an ApiErrorException.
        val mapped = if (value.hasErrors()) {
            Result.failure(ApiErrorException(errors = value.errors.orEmpty()))
        } else {
            // mapCategories receives a possibly null value when data or the filters field is
            // missing, so it decides what an absent field yields.
            Result.success(
                with(repository) { value.data?.filtersForCardCollection.mapCategories() }
            )
        }
        downstream.emit(mapped)
    }
}
