/*
 * Describes an Apollo GraphQL query for a page of a participant's schedule. It takes the same
 * variables as PersonSchedulesWithPresaleQuery, but each item carries a nullable cashback amount
 * and a single promotion title instead of a fragment. serializeVariables hands this object to
 * ParticipantRangeAdapter to write the variables as JSON. adapter() wraps
 * ParticipantScheduleAdapter2 to parse the response into Data, ParticipantSchedule, Item and
 * PageInfo.
 */
package app.graphql

import app.announcement.model.SaleStatus
import app.graphql.adapter.ParticipantRangeAdapter
import app.graphql.adapter.ParticipantScheduleAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * query PersonSchedulesWithPromotion($participantId: Int!, $from: DateTime, $to: DateTime, $skip: Int, $take: Int) {
 *     participantSchedule(participantId: $participantId, from: $from, to: $to, skip: $skip, take: $take) {
 *         items {
 *             id
 *             title
 *             startDateTime
 *             price
 *             cashback
 *             linkToPay
 *             saleStatus
 *             regionTitle
 *             venueTitle
 *             promotion {
 *                 title
 *             }
 *         }
 *         pageInfo {
 *             hasNextPage
 *         }
 *     }
 * }
 */
data class PersonSchedulesWithPromotionQuery(
        val participantId: Int,
        val from: Optional<Any?>,
        val to: Optional<Any?>,
        val skip: Optional<Int?>,
        val take: Optional<Int?>
) : Query<PersonSchedulesWithPromotionQuery.Data> {
    override fun rootField() = queryRootField

  override fun name(): String = "PersonSchedulesWithPromotion"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Fixed operation id that Apollo can send for persisted queries in place of the full document
   * text.
   */
  override fun id(): String = "10bf6f7268eec3bc38eb29fd59017e0f3e38c5667e700fd155bb8172efc9bbff"

  /**
   * Variable writing is delegated whole to the adapter, which reads this object's participantId,
   * range and paging properties.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ParticipantRangeAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ParticipantScheduleAdapter2.obj()

  data class Data(
    val participantSchedule: ParticipantSchedule?
  ) : Query.Data

  data class ParticipantSchedule(
    val items: List<Item?>?,
    val pageInfo: PageInfo
  )

  /**
   * cashback and promotion are the only nullable fields, so callers must handle entries without
   * them. startDateTime stays Any because the DateTime scalar has no mapped Kotlin type here.
   */
  data class Item(
    val id: Int,
    val title: String,
    val startDateTime: Any,
    val price: Double,
    val cashback: Int?,
    val linkToPay: String,
    val saleStatus: SaleStatus,
    val regionTitle: String,
    val venueTitle: String,
    val promotion: Promotion?
  )

  data class Promotion(
    val title: String
  )

  /**
   * hasNextPage is non-null, so a caller paging with skip and take can stop once it reads false.
   */
  data class PageInfo(
    val hasNextPage: Boolean
  )

  companion object {
    /**
     * The \$ escapes keep Kotlin from expanding the variable names. No fragment is needed because
     * promotion selects title directly.
     */
    val OPERATION_DOCUMENT: String =
        "query PersonSchedulesWithPromotion(\$participantId: Int!, \$from: DateTime, \$to: DateTime, \$skip: Int, \$take: Int) { participantSchedule(participantId: \$participantId, from: \$from, to: \$to, skip: \$skip, take: \$take) { items { id title startDateTime price cashback linkToPay saleStatus regionTitle venueTitle promotion { title } } pageInfo { hasNextPage } } }"
  }
}
