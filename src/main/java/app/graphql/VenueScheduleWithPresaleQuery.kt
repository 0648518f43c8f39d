/*
 * Describes one GraphQL query for a venue's schedule, filtered by venue alias, venue kind alias
 * and region, optionally narrowed to a from/to window and paged by skip and take.
 * serializeVariables gives the whole query to VenueAliasFilterAdapter to write the variables.
 * adapter() wraps VenueScheduleAdapter2 with obj() to read a response into Data. Data holds a
 * nullable VenueSchedule with a nullable list of nullable Items and a PageInfo whose hasNextPage
 * tells a caller whether to request another page. Each Item may carry a Promotions wrapper that
 * pairs the response type name with the shared Promotions fragment data.
 */
package app.graphql

import app.graphql.adapter.VenueScheduleAdapter2
import app.announcement.model.SaleStatus
import app.graphql.adapter.VenueAliasFilterAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * The first three values are required by the document. from, to, skip and take are Optional, so
 * each can be left out of the variables instead of being sent as null. from and to are typed Any
 * here and declared as DateTime in the document.
 */
class VenueScheduleWithPresaleQuery(
  val venueAlias: String,
  val venueKindAlias: String,
  val regionId: Int,
  val from: Optional<Any?>,
  val to: Optional<Any?>,
  val skip: Optional<Int?>,
  val take: Optional<Int?>
) : Query<VenueScheduleWithPresaleQuery.Data> {

    override fun rootField() = queryRootField

  // Operation id.
  override fun id(): String = "09ea9ccd4616a22e6a32e92745c57cc49931757485fe77cff7705331087cd0da"

  // GraphQL document text.
  override fun document(): String = OPERATION_DOCUMENT

  // Operation name.
  override fun name(): String = OPERATION_NAME

  // Writes the query variables.
  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    (VenueAliasFilterAdapter).toJson(writer, customScalarAdapters, this)
  }

  // Adapter that reads the response data.
  override fun adapter(): Adapter<Data> = VenueScheduleAdapter2.obj()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VenueScheduleWithPresaleQuery) return false
    if (venueAlias != other.venueAlias) return false
    if (venueKindAlias != other.venueKindAlias) return false
    if (regionId != other.regionId) return false
    if (from != other.from) return false
    if (to != other.to) return false
    if (skip != other.skip) return false
    if (take != other.take) return false
    return true
  }

  /**
   * Combines all seven values in constructor order with the 31 multiplier, so every value that
   * takes part in equals also moves the hash. regionId is added as its Int value directly.
   */
  override fun hashCode(): Int {
    var result = venueAlias.hashCode()
    result = 31 * result + venueKindAlias.hashCode()
    result = 31 * result + regionId
    result = 31 * result + from.hashCode()
    result = 31 * result + to.hashCode()
    result = 31 * result + skip.hashCode()
    result = 31 * result + take.hashCode()
    return result
  }

  override fun toString(): String =
      "VenueScheduleWithPresaleQuery(venueAlias=$venueAlias, venueKindAlias=$venueKindAlias," +
      " regionId=$regionId, from=$from, to=$to, skip=$skip, take=$take)"

  class Data(
    val venueSchedule: VenueSchedule?
  ) : Query.Data {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (venueSchedule != other.venueSchedule) return false
      return true
    }

    override fun hashCode(): Int = venueSchedule.hashCode()

    override fun toString(): String = "Data(venueSchedule=$venueSchedule)"
  }

  /**
   * pageInfo is non-null while items may be null, so a response without a list still reports
   * whether more pages follow.
   */
  class VenueSchedule(
    val items: List<Item?>?,
    val pageInfo: PageInfo
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is VenueSchedule) return false
      if (items != other.items) return false
      if (pageInfo != other.pageInfo) return false
      return true
    }

    override fun hashCode(): Int {
      var result = items.hashCode()
      result = 31 * result + pageInfo.hashCode()
      return result
    }

    override fun toString(): String = "VenueSchedule(items=$items, pageInfo=$pageInfo)"
  }

  class Item(
    val id: Any,
    val title: String,
    val startDateTime: String,
    val price: Double,
    val linkToPay: String?,
    val saleStatus: SaleStatus,
    val promotions: Promotions?
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Item) return false
      if (id != other.id) return false
      if (title != other.title) return false
      if (startDateTime != other.startDateTime) return false
      // compareTo rather than != keeps equals consistent with Double.hashCode: two NaN prices
      // count as equal, and 0.0 and -0.0 count as different.
      if (price.compareTo(other.price) != 0) return false
      if (linkToPay != other.linkToPay) return false
      if (saleStatus != other.saleStatus) return false
      if (promotions != other.promotions) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + startDateTime.hashCode()
      result = 31 * result + price.hashCode()
      // Each nullable value adds 0 when absent, so an Item without a payment link or promotions
      // hashes as if those terms were zero.
      result = 31 * result + (linkToPay?.hashCode() ?: 0)
      result = 31 * result + saleStatus.hashCode()
      result = 31 * result + (promotions?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Item(id=$id, title=$title, startDateTime=$startDateTime, price=$price," +
        " linkToPay=$linkToPay, saleStatus=$saleStatus, promotions=$promotions)"
  }

  class PageInfo(
    val hasNextPage: Boolean
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PageInfo) return false
      if (hasNextPage != other.hasNextPage) return false
      return true
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so the two pages-left states always
     * hash apart.
     */
    override fun hashCode(): Int = hasNextPage.hashCode()

    override fun toString(): String = "PageInfo(hasNextPage=$hasNextPage)"
  }

  /**
   * The document requests __typename beside the fragment spread, so this wrapper keeps the
   * concrete type name alongside the fragment's fields, and both count in equals.
   */
  class Promotions(
    val __typename: String,
    val promotions: app.collection.Promotions
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Promotions) return false
      if (__typename != other.__typename) return false
      if (promotions != other.promotions) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + promotions.hashCode()
      return result
    }

    override fun toString(): String =
        "Promotions(__typename=$__typename, promotions=$promotions)"
  }

  companion object {
    /**
     * Built on each access. Besides the query, the text carries the Promotions fragment on
     * AnnouncementPromotions that the spread inside promotions refers to, so the two must always
     * be sent together.
     */
    val OPERATION_DOCUMENT: String
      get() = "query VenueScheduleWithPresale(\$venueAlias: String!, \$venueKindAlias: String!, \$regionId: Int!, \$from: DateTime, \$to: DateTime, \$skip: Int, \$take: Int) { venueSchedule(venueAlias: \$venueAlias, venueKindAlias: \$venueKindAlias, regionId: \$regionId, from: \$from, to: \$to, skip: \$skip, take: \$take) { items { id title startDateTime price linkToPay saleStatus promotions { __typename ...Promotions } } pageInfo { hasNextPage } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"

    const val OPERATION_NAME: String = "VenueScheduleWithPresale"
  }
}
