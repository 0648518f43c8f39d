/*
 * Adapts the promotion collection query's response flow into a flow of Result of Page; each
 * collect call hands the responses to a new PromotionCollectionFlowCollector wrapping the caller's
 * collector.
 */
package feeddetail

import com.apollographql.apollo3.api.ApolloResponse
import app.graphql.FilterCollectionWithPromotionQuery
import app.page.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromotionCollectionFlow(
    private val upstream: Flow<ApolloResponse<FilterCollectionWithPromotionQuery.Data>>,
    private val repository: PropertyRepositoryImpl
) : Flow<Result<Page>> {
    override suspend fun collect(collector: FlowCollector<Result<Page>>) {
        upstream.collect(PromotionCollectionFlowCollector(collector, repository))
    }
}
