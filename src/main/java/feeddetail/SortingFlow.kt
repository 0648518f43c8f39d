/*
 * Cold flow over sorting query responses: each collect subscribes upstream and routes every
 * response through a SortingEmitter into Results.
 */
package feeddetail

import app.graphql.CollectionSortingQuery
import app.content.SortOption as SortOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo3.api.ApolloResponse

class SortingFlow(
    private val upstream: Flow<ApolloResponse<CollectionSortingQuery.CollectionSortingData>>,
    private val repo: PropertyRepositoryImpl
) : Flow<Result<List<SortOrder>?>> {

    override suspend fun collect(collector: FlowCollector<Result<List<SortOrder>?>>) {
        // A fresh emitter per collect, so collectors share no state.
        upstream.collect(SortingEmitter(collector, repo))
    }
}
