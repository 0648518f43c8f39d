/*
 * Maps each promotion collection response to one Result<Collection2> for the downstream collector.
 * A response carrying GraphQL errors gives a Failure holding ApiErrorException. A clean response
 * has its promotion segment items converted by the repository's toPropertyO and is then packed
 * into a Collection2, falling back to the requested id when the response has none.
 */
package feeddetail

import errors.ApiErrorException
import app.collection2.Collection2
import app.graphql.CollectionByIdWithPromotionQuery
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo3.api.ApolloResponse

/**
 * プロモーションコレクションのレスポンスから `Result<Collection2>` を計算する FlowCollector デコレータ。
 *
 * 渡されたレスポンスに GraphQL errors が含まれていれば `ApiErrorException` を持つ
 * Failure を流し、エラーが無ければ `Collection2` 値に変換して Success を流す。
 *
 * @param downstream 計算済みの Result を流す下流コレクタ。
 * @param repository 物件写像の実装。
 * @param id 要求されたコレクション ID。レスポンス由来の id が無い場合に fallback する。
 */
internal class PromotionCollectionCollector(
    private val downstream: FlowCollector<Result<Collection2>>,
    private val repository: PropertyRepositoryImpl,
    private val id: Int,
) : FlowCollector<ApolloResponse<CollectionByIdWithPromotionQuery.Data>> {
    override suspend fun emit(value: ApolloResponse<CollectionByIdWithPromotionQuery.Data>) {
        val mapped: Result<Collection2> =
            if (value.hasErrors()) {
                // Wrapping the errors in a Failure keeps this collector from throwing on an error
                // response.
                Result.failure(ApiErrorException(value.errors.orEmpty()))
            } else {
                // A null data object or segment gives an empty items list and still produces a
                // Success.
                val data = value.data?.announcementCardCollectionById
                val items =
                    data?.announcements?.collectionCardItemSegmentWithPromotion?.items.orEmpty()
                // Null items, and any null mapping result, are removed by mapNotNull.
                val properties =
                    items.mapNotNull { item -> item?.let { with(repository) { it.toPropertyO() } } }
                // This is computed before the 15-item cut, so the fallback counts every mapped
                // property. For example, 18 properties and a null total give 18 here while events
                // holds 15.
                val totalFromApi =
                    data?.announcementsTotalCount?.toString()?.toIntOrNull() ?: properties.size
                // The three parts of the triple fill topUrl, middleUrl and bottomUrl in that
                // order.
                val triple = with(repository) { properties.extractTriple() }
                Result.success(
                    Collection2(
                        id = data?.id?.toLong() ?: id.toLong(),
                        title = data?.title.orEmpty(),
                        events = properties.take(15),
                        eventsTotalCount = totalFromApi,
                        topUrl = triple.first,
                        middleUrl = triple.second,
                        bottomUrl = triple.third,
                    ),
                )
            }
        // Runs for both the Failure and the Success branch, giving one downstream Result per
        // response.
        downstream.emit(mapped)
    }
}
