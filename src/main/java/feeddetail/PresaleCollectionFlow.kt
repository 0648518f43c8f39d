/*
 * Adapts the presale collection query's response flow into a flow of Result of Page; each collect
 * call feeds upstream responses to a fresh PresaleCollectionFlowCollector.
 */
package feeddetail

import com.apollographql.apollo3.api.ApolloResponse
import app.graphql.FilterCollectionWithPresaleQuery
import app.page.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PresaleCollectionFlow(
    private val upstream: Flow<ApolloResponse<FilterCollectionWithPresaleQuery.Data>>,
    private val repository: PropertyRepositoryImpl
) : Flow<Result<Page>> {
    override suspend fun collect(collector: FlowCollector<Result<Page>>) {
        upstream.collect(PresaleCollectionFlowCollector(collector, repository))
    }
}
