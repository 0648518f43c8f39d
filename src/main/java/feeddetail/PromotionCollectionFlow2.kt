/*
 * Turns a flow of promotion collection responses into a flow of Result<Collection2>. It collects
 * the upstream through a PromotionCollectionCollector, which emits each mapped Result into the
 * caller's collector.
 */
package feeddetail

import app.collection2.Collection2
import app.graphql.CollectionByIdWithPromotionQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo3.api.ApolloResponse

/**
 * プロモーションコレクションのレスポンスから、コレクションの情報（id/タイトル/物件リスト/件数等）を取り出し、
 * [Result] に変換して流す Flow デコレータ。
 *
 * @param upstream apolloのレスポンスフロー。
 * @param repository 物件写像の実装。
 * @param id 要求されたコレクション ID。
 */
class PromotionCollectionFlow2(
    private val upstream: Flow<ApolloResponse<CollectionByIdWithPromotionQuery.Data>>,
    private val repository: PropertyRepositoryImpl,
    private val id: Int,
) : Flow<Result<Collection2>> {
    /**
     * A fresh PromotionCollectionCollector wraps the given collector on each call. Exceptions from
     * the upstream or from mapping are not caught here.
     */
    override suspend fun collect(collector: FlowCollector<Result<Collection2>>) {
        upstream.collect(
            PromotionCollectionCollector(
                downstream = collector,
                repository = repository,
                id = id,
            ),
        )
    }
}
