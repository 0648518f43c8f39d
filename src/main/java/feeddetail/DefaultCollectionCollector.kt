/*
 * Turns each GraphQL response for a regular collection into exactly one Result<Collection2> and
 * hands it to the downstream collector. A response with errors becomes a Failure. Otherwise the
 * card items are mapped to properties through the repository and packed into a Collection2, using
 * the requested id when the response carries none.
 */
package feeddetail

import errors.ApiErrorException
import app.collection2.Collection2
import app.graphql.CollectionByIdQuery
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo3.api.ApolloResponse

/**
 * 通常コレクションのレスポンスから `Result<Collection2>` を計算する FlowCollector デコレータ。
 *
 * 渡されたレスポンスに GraphQL errors が含まれていれば `ApiErrorException` を持つ
 * Failure を流し、エラーが無ければ `Collection2` 値に変換して Success を流す。
 *
 * @param downstream 計算済みの Result を流す下流コレクタ。
 * @param repository 物件写像の実装。
 * @param id 要求されたコレクション ID。レスポンス由来の id が無い場合に fallback する。
 */
internal class DefaultCollectionCollector(
    private val downstream: FlowCollector<Result<Collection2>>,
    private val repository: PropertyRepositoryImpl,
    private val id: Int,
) : FlowCollector<ApolloResponse<CollectionByIdQuery.Data>> {
    override suspend fun emit(value: ApolloResponse<CollectionByIdQuery.Data>) {
        val mapped: Result<Collection2> =
            if (value.hasErrors()) {
                // The errors become a Failure value instead of being thrown here, so this response
                // is reported without ending collection.
                Result.failure(ApiErrorException(value.errors.orEmpty()))
            } else {
                val data = value.data?.announcementCardCollectionById
                // If any step on this path is null, the list is empty and the result is a Success
                // with no events, not a Failure.
                val items = data?.announcements?.collectionCardItemSegment?.items.orEmpty()
                // mapNotNull drops null items and any null mapping result, so properties can be
                // shorter than items.
                val properties = items.mapNotNull { item -> item?.let { with(repository) { it.toPropertyF() } } }
                val triple = with(repository) { properties.extractTriple() }
                // events holds only the first 15 properties, but the fallback count uses the full
                // list. For example, 20 mapped properties and no parseable total give 15 events
                // and an eventsTotalCount of 20.
                Result.success(
                    Collection2(
                        id = data?.id?.toLong() ?: id.toLong(),
                        title = data?.title.orEmpty(),
                        events = properties.take(15),
                        eventsTotalCount = data?.announcementsTotalCount?.toString()?.toIntOrNull() ?: properties.size,
                        topUrl = triple.first,
                        middleUrl = triple.second,
                        bottomUrl = triple.third,
                    ),
                )
            }
        // Both branches reach this call, so the downstream receives one Result for each upstream
        // response.
        downstream.emit(mapped)
    }
}
