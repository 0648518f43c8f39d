/*
 * Describes a GraphQL query that searches announcement cards in pages, with filters and sorting,
 * and fetches each card's promotion title. Filters are required. Skip, take and sorting are
 * Optional, so leaving a value out can be told apart from sending an explicit null.
 * FilterQueryInputAdapter writes the variables, and SearchAnnouncementCardAdapter parses the
 * response into Data. The nested classes mirror the selection set: Data holds
 * SearchAnnouncementCard, which holds PageInfo and a list of Item, and each Item can hold a
 * Promotion.
 */
package app.graphql

import app.announcement.model.FilterInput
import app.announcement.model.SortingInput
import app.graphql.adapter.FilterQueryInputAdapter
import app.graphql.adapter.SearchAnnouncementCardAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

public class SearchAnnouncementCardWithPromotionQuery(
  public val filters: List<FilterInput>,
  public val skip: Optional<Int?>,
  public val take: Optional<Int?>,
  public val sorting: Optional<SortingInput?>,
) : Query<SearchAnnouncementCardWithPromotionQuery.Data> {
    override fun rootField() = queryRootField

  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun adapter(): Adapter<Data> = SearchAnnouncementCardAdapter.obj()

  @Throws(IOException::class)
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The adapter receives this so it can read all four variables and write them to the JSON.
    FilterQueryInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun equals(other: Any?): Boolean {
    if(this === other) return true

    if(other == null || this::class != other::class) return false

    // Optional values are compared as wrappers, so a query that omits skip is not equal to one
    // that sets skip to an explicit null.
    return (filters == (other as SearchAnnouncementCardWithPromotionQuery).filters
    && skip == other.skip
    && take == other.take
    && sorting == other.sorting)
  }

  /**
   * The fields are combined in the same order equals checks them. If every field hashed to 1, the
   * result would be ((1·31+1)·31+1)·31+1 = 30784.
   */
  public override fun hashCode(): Int =
      ((filters.hashCode() * 31 + skip.hashCode()) * 31 + take.hashCode()) * 31 + sorting.hashCode()

  public override fun toString(): String = "SearchAnnouncementCardWithPromotionQuery(filters=" +
      "$filters, skip=$skip, take=$take, sorting=$sorting)"

  public companion object {
    public const val OPERATION_ID: String =
        "a1abfa0398bebf20843f5659dbef294070c55fe14fd92bb03a760a73ddfc7da8"

    public val OPERATION_DOCUMENT: String
      get() = "query SearchAnnouncementCardWithPromotion(${'$'}filters: [FilterInput!]!, ${'$'}skip: Int, ${'$'}take: Int, ${'$'}sorting: SortingInput) { searchAnnouncementCard(filters: ${'$'}filters, skip: ${'$'}skip, take: ${'$'}take, sorting: ${'$'}sorting) { pageInfo { hasNextPage hasPreviousPage } items { id title category imageUri minPrice venueTitle eventClosestDateTime isLiked maxCashback promotion { title } } } }"

    public const val OPERATION_NAME: String = "SearchAnnouncementCardWithPromotion"
  }

  /**
   * The search result is nullable, so a null searchAnnouncementCard in the response gives Data
   * with null here.
   */
  public data class Data(
    public val searchAnnouncementCard: SearchAnnouncementCard?,
  ) : Query.Data

  public data class SearchAnnouncementCard(
    public val pageInfo: PageInfo,
    public val items: List<Item?>?,
  )

  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val hasPreviousPage: Boolean,
  )

  /**
   * The fields id and eventClosestDateTime are typed Any, so callers have to cast them. The fields
   * maxCashback and promotion may be missing.
   */
  public data class Item(
    public val id: Any,
    public val title: String,
    public val category: String,
    public val imageUri: String,
    public val minPrice: Int,
    public val venueTitle: String,
    public val eventClosestDateTime: Any,
    public val isLiked: Boolean,
    public val maxCashback: Int?,
    public val promotion: Promotion?,
  )

  public data class Promotion(
    public val title: String,
  )
}
