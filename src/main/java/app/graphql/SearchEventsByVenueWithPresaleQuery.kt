package app.graphql

import A3.g_2
import app.graphql.adapter.SearchAnnouncementsByVenueAdapter2
import app.graphql.adapter.RaltaNiaFilterInputAdapter
import java.io.IOException
import w3.A_2
import w3.b_2
import w3.d
import w3.k_2
import w3.w_2
import w3.y_2

/**
 * venueId and regionId are required (Long! and Int! in the document). The dates and the skip/take
 * paging window are nullable there.
 */
data class SearchEventsByVenueWithPresaleQuery(
  val venueId: Any,
  val regionId: Int,
  val startDate: y_2<Any?>,
  val endDate: y_2<Any?>,
  val skip: y_2<Int?>,
  val take: y_2<Int?>,
) : A_2<SearchEventsByVenueWithPresaleQuery.Data> {
  override fun id(): String = "b45c4617f41ec74d0cf6c073658f8d8d91d9f412a0f3f7529192240674e09e9d"

  // Operation name
  override fun a(): String = "SearchEventsByVenueWithPresale"

  // Query document
  override fun d(): String = OPERATION_DOCUMENT

  // Response adapter
  override fun c(): b_2<Data> {
    return SearchAnnouncementsByVenueAdapter2.d()
  }


  // Writes the operation variables
  @Throws(IOException::class)
  override fun b(writer: g_2, customScalarAdapters: k_2) {
    RaltaNiaFilterInputAdapter.serialize(writer, customScalarAdapters, this)
  }

  data class Data(
    val searchAnnouncementsByVenue: SearchAnnouncementsByVenue?,
  ) : w_2.a_2

  data class SearchAnnouncementsByVenue(
    val pageInfo: PageInfo,
    val items: List<Item>?,
  )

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
   * Pairs __typename with the fields of the Promotions fragment, which the document applies only
   * to AnnouncementPromotions.
   */
  data class Promotions(
    val __typename: String,
    val promotions: app.collection.Promotions,
  )

  data class PageInfo(
    val hasNextPage: Boolean,
  )

  companion object {
    /**
     * Each ${'$'} yields a literal dollar sign, because a bare $ would start a Kotlin string
     * template. Variable names and types here must match the fields of this class.
     */
    val OPERATION_DOCUMENT: String
      get() = "query SearchEventsByVenueWithPresale(${'$'}venueId: Long!, ${'$'}regionId: Int!, ${'$'}startDate: DateTime, ${'$'}endDate: DateTime, ${'$'}skip: Int, ${'$'}take: Int) { searchAnnouncementsByVenue(venueId: ${'$'}venueId, regionId: ${'$'}regionId, take: ${'$'}take, skip: ${'$'}skip, startDate: ${'$'}startDate, endDate: ${'$'}endDate) { pageInfo { hasNextPage } items { id title category imageUri minPrice venueTitle eventClosestDateTime isLiked promotions { __typename ...Promotions } } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"
  }
}
