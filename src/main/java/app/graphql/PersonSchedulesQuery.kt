/*
 * Describes a paged GraphQL query for one participant's schedule, optionally limited by a from/to
 * date range and by skip/take paging. participantId is required, while the other four variables
 * are Apollo Optional values, so each can be left absent instead of being sent as null.
 * serializeVariables passes the query to ParticipantPageInputAdapter, and adapter() parses the
 * response with ParticipantScheduleDataAdapter into Data. Data wraps a nullable
 * ParticipantSchedule, which holds a possibly null list of possibly null Items and a PageInfo
 * carrying hasNextPage.
 */
package app.graphql

import app.announcement.model.SaleStatus
import app.graphql.adapter.ParticipantPageInputAdapter
import app.graphql.adapter.ParticipantScheduleDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * from and to are typed Any? because DateTime is a custom scalar with no Kotlin type mapped here;
 * Optional.Absent and Optional.Present(null) let a caller tell omitting a bound apart from sending
 * an explicit null.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "RemoveRedundantQualifierName")
data class PersonSchedulesQuery(
  val participantId: Int,
  val from: Optional<Any?>,
  val to: Optional<Any?>,
  val skip: Optional<Int?>,
  val take: Optional<Int?>,
) : Query<PersonSchedulesQuery.Data> {
    override fun rootField() = queryRootField

  override fun name(): String = "PersonSchedules"

  override fun document(): String = Companion.document()

  override fun id(): String = "91fa0b2603f3d2429b1d5b1d0fc5ead84f48c7ad11be4f146209067110acc227"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes participantId and the four Optional variables through ParticipantPageInputAdapter,
    // which decides how absent values are handled.
    ParticipantPageInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Response parsing is delegated to ParticipantScheduleDataAdapter, wrapped by Apollo's obj() to
   * read a JSON object.
   */
  override fun adapter(): Adapter<PersonSchedulesQuery.Data> = ParticipantScheduleDataAdapter.obj()

  data class PageInfo(
    val hasNextPage: Boolean,
  ) {
    override fun toString(): String = "PageInfo(hasNextPage=$hasNextPage)"

    override fun hashCode(): Int = hasNextPage.hashCode()

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is PageInfo) return false
      if (hasNextPage != other.hasNextPage) return false
      return true
    }
  }

  /**
   * startDateTime is Any for the same DateTime scalar, and cashback is the only nullable field of
   * an Item.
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
  ) {
    override fun toString(): String = "Item(id=$id, title=$title, startDateTime=$startDateTime, price=$price, cashback=$cashback, linkToPay=$linkToPay, saleStatus=$saleStatus, regionTitle=$regionTitle, venueTitle=$venueTitle)"

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + startDateTime.hashCode()
      result = 31 * result + price.hashCode()
      // A null cashback adds 0, the same value that cashback 0 adds through Int.hashCode, so the
      // two collide in hash but still differ in equals.
      result = 31 * result + (cashback?.hashCode() ?: 0)
      result = 31 * result + linkToPay.hashCode()
      result = 31 * result + saleStatus.hashCode()
      result = 31 * result + regionTitle.hashCode()
      result = 31 * result + venueTitle.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is Item) return false
      if (id != other.id) return false
      if (title != other.title) return false
      if (startDateTime != other.startDateTime) return false
      // Compares price with compareTo instead of !=, which agrees with Double.hashCode: NaN equals
      // NaN, while 0.0 and -0.0 differ.
      if (price.compareTo(other.price) != 0) return false
      if (cashback != other.cashback) return false
      if (linkToPay != other.linkToPay) return false
      if (saleStatus != other.saleStatus) return false
      if (regionTitle != other.regionTitle) return false
      if (venueTitle != other.venueTitle) return false
      return true
    }
  }

  /**
   * items may be null as a whole and may also hold null entries; both levels are kept as
   * delivered.
   */
  data class ParticipantSchedule(
    val items: List<PersonSchedulesQuery.Item?>?,
    val pageInfo: PersonSchedulesQuery.PageInfo,
  ) {
    override fun toString(): String = "ParticipantSchedule(items=$items, pageInfo=$pageInfo)"

    override fun hashCode(): Int {
      // A null items list adds 0 before pageInfo is mixed in.
      var result = items?.hashCode() ?: 0
      result = 31 * result + pageInfo.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is ParticipantSchedule) return false
      if (items != other.items) return false
      if (pageInfo != other.pageInfo) return false
      return true
    }
  }

  data class Data(
    val participantSchedule: PersonSchedulesQuery.ParticipantSchedule?,
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is Data) return false
      if (participantSchedule != other.participantSchedule) return false
      return true
    }

    /**
     * Uses Kotlin's nullable hashCode, so a Data with no schedule hashes to 0.
     */
    override fun hashCode(): Int = participantSchedule.hashCode()

    override fun toString(): String = "Data(participantSchedule=$participantSchedule)"
  }

  companion object {
    /**
     * Every argument after participantId is nullable in the GraphQL declaration, which matches the
     * Optional properties. The selection lists the nine Item fields in the same order as the Item
     * constructor.
     */
    fun document(): String = "query PersonSchedules(\$participantId: Int!, \$from: DateTime, \$to: DateTime, \$skip: Int, \$take: Int) { participantSchedule(participantId: \$participantId, from: \$from, to: \$to, skip: \$skip, take: \$take) { items { id title startDateTime price cashback linkToPay saleStatus regionTitle venueTitle } pageInfo { hasNextPage } } }"
  }
}
