/*
 * Adapts the collection query's response flow into a flow of Result of Page; each collect call
 * wraps the caller's collector in a new DefaultCollectionFlowCollector, which does the mapping.
 */
package feeddetail

import com.apollographql.apollo3.api.ApolloResponse
import app.graphql.FilterCollectionQuery
import app.page.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultCollectionFlow(
    private val upstream: Flow<ApolloResponse<FilterCollectionQuery.Data>>,
    private val repository: PropertyRepositoryImpl
) : Flow<Result<Page>> {
    override suspend fun collect(collector: FlowCollector<Result<Page>>) {
        upstream.collect(DefaultCollectionFlowCollector(collector, repository))
    }
}
