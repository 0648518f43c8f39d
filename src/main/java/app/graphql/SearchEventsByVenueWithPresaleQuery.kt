/*
 * Defines the SearchEventsByVenueWithPresale GraphQL query for Apollo. It carries venue and region
 * ids, an optional date range and optional skip/take paging. Its variables are written by
 * VenueEventsFilterInputAdapter, and the reply is parsed into Data by
 * SearchAnnouncementsByVenueAdapter2. Data wraps one page of announcements: pageInfo.hasNextPage
 * reports whether more exist, and each Item carries display fields plus an optional promotions
 * fragment typed as app.collection.Promotions.
 */
package app.graphql

import app.graphql.adapter.VenueEventsFilterInputAdapter
import app.graphql.adapter.SearchAnnouncementsByVenueAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * venueId is typed Any but is declared Long! in the query text, and regionId is Int!; both are
 * required. The four Optional variables can each be Absent instead of carrying a value or null.
 */
data class SearchEventsByVenueWithPresaleQuery(
  val venueId: Any,
  val regionId: Int,
  val startDate: Optional<Any?>,
  val endDate: Optional<Any?>,
  val skip: Optional<Int?>,
  val take: Optional<Int?>,
) : Query<SearchEventsByVenueWithPresaleQuery.Data> {
    override fun rootField() = queryRootField

  override fun id(): String = "b45c4617f41ec74d0cf6c073658f8d8d91d9f412a0f3f7529192240674e09e9d"

  // Operation name
  override fun name(): String = "SearchEventsByVenueWithPresale"

  // Query document
  override fun document(): String = OPERATION_DOCUMENT

  // Response adapter
  override fun adapter(): Adapter<Data> {
    return SearchAnnouncementsByVenueAdapter2.obj()
  }


  // Writes the operation variables
  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    VenueEventsFilterInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  data class Data(
    val searchAnnouncementsByVenue: SearchAnnouncementsByVenue?,
  ) : Query.Data

  /**
   * Both the items list and each entry in it may be null, so callers must handle a missing list
   * and skip null items.
   */
  data class SearchAnnouncementsByVenue(
    val pageInfo: PageInfo,
    val items: List<Item?>?,
  )

  /**
   * eventClosestDateTime is typed Any because the query returns it as a custom scalar rather than
   * a plain string.
   */
  data class Item(
    val id: Any,
    val title: String,
    val category: String,
    val imageUri: String,
    val minPrice: Int,
    val venueTitle: String,
    val eventClosestDateTime: Any,
    val isLiked: Boolean,
    val promotions: Promotions?,
  )

  /**
   * promotions is null when the server sends no promotions object. When it is present, __typename
   * is kept next to the fragment data parsed as app.collection.Promotions.
   */
  data class Promotions(
    val __typename: String,
    val promotions: app.collection.Promotions,
  )

  /**
   * hasNextPage is the only paging signal requested, since the query asks for no total count.
   */
  data class PageInfo(
    val hasNextPage: Boolean,
  )

  companion object {
    /**
     * The string is rebuilt on each access. ${'$'} keeps each variable name as literal query text.
     * The Promotions fragment requests cashbackValue plus the presale and primary promotion
     * titles.
     */
    val OPERATION_DOCUMENT: String
      get() = "query SearchEventsByVenueWithPresale(${'$'}venueId: Long!, ${'$'}regionId: Int!, ${'$'}startDate: DateTime, ${'$'}endDate: DateTime, ${'$'}skip: Int, ${'$'}take: Int) { searchAnnouncementsByVenue(venueId: ${'$'}venueId, regionId: ${'$'}regionId, take: ${'$'}take, skip: ${'$'}skip, startDate: ${'$'}startDate, endDate: ${'$'}endDate) { pageInfo { hasNextPage } items { id title category imageUri minPrice venueTitle eventClosestDateTime isLiked promotions { __typename ...Promotions } } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"
  }
}
