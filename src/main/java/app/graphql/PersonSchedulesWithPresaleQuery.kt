/*
 * Describes one Apollo GraphQL query that fetches a page of a participant's schedule, where each
 * item carries price, payment link, sale status, region, venue and a promotions fragment. The
 * constructor holds the query variables. serializeVariables passes the whole object to
 * ParticipantScheduleInputAdapter to write them as JSON, and adapter() wraps
 * ParticipantScheduleAdapter to read the response into Data, ParticipantSchedule, Item and
 * PageInfo. skip and take choose the page, and hasNextPage tells the caller whether another page
 * exists.
 */
package app.graphql

import app.announcement.model.SaleStatus
import app.graphql.adapter.ParticipantScheduleAdapter
import app.graphql.adapter.ParticipantScheduleInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * query PersonSchedulesWithPresale($participantId: Int!, $from: DateTime, $to: DateTime, $skip: Int, $take: Int) {
 *     participantSchedule(participantId: $participantId, from: $from, to: $to, skip: $skip, take: $take) {
 *         items {
 *             id
 *             title
 *             startDateTime
 *             price
 *             linkToPay
 *             saleStatus
 *             regionTitle
 *             venueTitle
 *             promotions {
 *                 __typename
 *                 ...Promotions
 *             }
 *         }
 *         pageInfo {
 *             hasNextPage
 *         }
 *     }
 * }
 */
data class PersonSchedulesWithPresaleQuery(
        val participantId: Int,
        val from: Optional<Any?>,
        val to: Optional<Any?>,
        val skip: Optional<Int?>,
        val take: Optional<Int?>
) : Query<PersonSchedulesWithPresaleQuery.Data> {
    override fun rootField() = queryRootField

  override fun name(): String = "PersonSchedulesWithPresale"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Fixed operation id that Apollo can send for persisted queries in place of the full document
   * text.
   */
  override fun id(): String = "17e1800d5d80f97b8d24c4ef839fc762839d8cb7303d5924d8d7717c4a26df7a"

  /**
   * Writes the variables by handing this whole query object to the adapter, so the adapter depends
   * on this class's property names and types.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ParticipantScheduleInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ParticipantScheduleAdapter.obj()

  data class Data(
    val participantSchedule: ParticipantSchedule?
  ) : Query.Data

  data class ParticipantSchedule(
    val items: List<Item?>?,
    val pageInfo: PageInfo
  )

  /**
   * One schedule entry, typed to match the selection in OPERATION_DOCUMENT. startDateTime is Any
   * because the DateTime scalar has no mapped Kotlin type here. Both the items list and its
   * entries may be null.
   */
  data class Item(
    val id: Int,
    val title: String,
    val startDateTime: Any,
    val price: Double,
    val linkToPay: String,
    val saleStatus: SaleStatus,
    val regionTitle: String,
    val venueTitle: String,
    val promotions: Promotions?
  )

  /**
   * Holds the __typename and the parsed Promotions fragment. The fragment's type is written in
   * full because this nested class shadows the short name.
   */
  data class Promotions(
    val __typename: String,
    val promotions: app.collection.Promotions
  )

  data class PageInfo(
    val hasNextPage: Boolean
  )

  companion object {
    /**
     * The \$ escapes stop Kotlin from reading the variable names as string templates. The
     * Promotions fragment is appended because the ...Promotions spread inside items refers to it.
     */
    val OPERATION_DOCUMENT: String =
        "query PersonSchedulesWithPresale(\$participantId: Int!, \$from: DateTime, \$to: DateTime, \$skip: Int, \$take: Int) { participantSchedule(participantId: \$participantId, from: \$from, to: \$to, skip: \$skip, take: \$take) { items { id title startDateTime price linkToPay saleStatus regionTitle venueTitle promotions { __typename ...Promotions } } pageInfo { hasNextPage } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"
  }
}
