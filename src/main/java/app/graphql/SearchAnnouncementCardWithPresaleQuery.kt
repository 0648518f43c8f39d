/*
 * Defines the SearchAnnouncementCardWithPresale GraphQL query, which takes a required list of
 * filters plus optional skip, take and sorting. Its variables go out through
 * QueryFiltersInputAdapter, and the response comes back through SearchAnnouncementCardAdapter3
 * into Data. Data holds paging flags and announcement items, and each item may carry a promotions
 * block filled from the Promotions fragment.
 */
package app.graphql

import app.announcement.model.FilterInput
import app.announcement.model.SortingInput
import app.graphql.adapter.QueryFiltersInputAdapter
import app.graphql.adapter.SearchAnnouncementCardAdapter3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class SearchAnnouncementCardWithPresaleQuery(
  val filters: List<FilterInput>,
  val skip: Optional<Int?>,
  val take: Optional<Int?>,
  val sorting: Optional<SortingInput?>
) : Query<SearchAnnouncementCardWithPresaleQuery.Data> {
    override fun rootField() = queryRootField

  override fun adapter(): Adapter<Data> = SearchAnnouncementCardAdapter3.obj()

  override fun id(): String = "0a6fb49e38fb4b157121cbef309aafa5c08f2de2c187755341d05f50f690b93a"

  override fun name(): String = "SearchAnnouncementCardWithPresale"

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit =
      QueryFiltersInputAdapter.toJson(writer, customScalarAdapters, this)

  override fun document(): String = DOCUMENT

  companion object {
    val DOCUMENT: String
      get() = "query SearchAnnouncementCardWithPresale(\$filters: [FilterInput!]!, \$skip: Int, \$take: Int, \$sorting: SortingInput) { searchAnnouncementCard(filters: \$filters, skip: \$skip, take: \$take, sorting: \$sorting) { pageInfo { hasNextPage hasPreviousPage } items { id title category imageUri minPrice venueTitle eventClosestDateTime isLiked promotions { __typename ...Promotions } } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"
  }

  data class Data(
    val searchAnnouncementCard: SearchAnnouncementCard?
  ) : Query.Data

  /**
   * The items list and each element in it may be null, so callers must skip nulls. The id and
   * eventClosestDateTime fields are typed Any, so their runtime type is whatever the adapter
   * produces.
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
    val promotions: Promotions?
  )

  /**
   * This class pairs the response __typename with the fragment object. That object is named with
   * the full app.collection path because this class has the same simple name.
   */
  data class Promotions(
    val __typename: String,
    val promotions: `app`.collection.Promotions
  )

  data class PageInfo(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean
  )

  /**
   * The pageInfo field is always present, while items can be null. The hasNextPage flag lets a
   * caller decide whether to request another page through skip and take.
   */
  data class SearchAnnouncementCard(
    val pageInfo: PageInfo,
    val items: List<Item?>?
  )
}
