/*
 * Adapts the filters query's response flow into a flow of Result lists of filter models; every
 * collect call routes the responses through a new FiltersCollectionFlowCollector bound to the
 * caller's collector.
 */
package feeddetail

import com.apollographql.apollo3.api.ApolloResponse
import app.event.CollectionFilterGqlModel
import app.graphql.CollectionFiltersQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FiltersCollectionFlow(
    private val upstream: Flow<ApolloResponse<CollectionFiltersQuery.CollectionFiltersData>>,
    private val repository: PropertyRepositoryImpl
) : Flow<Result<List<CollectionFilterGqlModel>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<CollectionFilterGqlModel>>>) {
        upstream.collect(FiltersCollectionFlowCollector(collector, repository))
    }
}
