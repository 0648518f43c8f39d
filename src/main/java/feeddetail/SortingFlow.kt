package feeddetail

import app.graphql.CollectionSortingQuery
import app.sorting.SortOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import w3.g_2

class SortingFlow(
    private val upstream: Flow<g_2<CollectionSortingQuery.Data>>,
    private val repo: PropertyRepositoryImpl
) : Flow<Result<List<SortOrder>?>> {

    override suspend fun collect(collector: FlowCollector<Result<List<SortOrder>?>>) {
        // Each collect call starts its own upstream collection with a fresh emitter.
        upstream.collect(SortingEmitter(collector, repo))
    }
}
