/*
 * Describes one GraphQL query, searchCardCollectionAnnouncements, as an Apollo Query: eight
 * request variables, the query text, and typed result classes. The client writes the variables
 * through serializeVariables, sends the operation under name() with document() or id(), and
 * decodes the response through adapter() into Data. Data nests SearchCardCollectionAnnouncements,
 * which holds one PageInfo and a list of Item, and each Item may carry a Promotions fragment.
 * Every class here compares and hashes by all of its declared fields.
 */
@file:Suppress("MaxLineLength")

package app.graphql

import app.announcement.model.FilterInput
import app.announcement.model.SortingInput
import app.graphql.adapter.CollectionQueryVariablesAdapter
import app.graphql.adapter.SearchCardCollectionAnnouncementsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

@Suppress(
    "DEPRECATION",
    "ELEMENT_WITH_UPPER_BOUND_IS_EXPECTED",
    "ELEMENT_WITH_UPPER_BOUND_IS_PROVIDED",
    "NAME_SHADOWING",
    "NAMED_ARGUMENTS_NOT_ALLOWED",
    "PackageDirectoryMismatch",
    "RemoveExplicitTypeArguments",
    "RemoveRedundantSpreadOperator",
    "RemoveRedundantVisibilityModifier",
    "unused",
)

/**
 * Holds the eight variables of QUERY_DOCUMENT. The four Int values match its non-null Int!
 * variables, and the four Optional-wrapped values match its optional ones.
 */
class FilterCollectionWithPresaleQuery(
  val collectionId: Int,
  val regionId: Int,
  val take: Int,
  val skip: Int,
  val filters: Optional<List<FilterInput>?>,
  val sorting: Optional<SortingInput?>,
  val startDate: Optional<Any?>,
  val endDate: Optional<Any?>,
) : Query<FilterCollectionWithPresaleQuery.Data> {
    /**
     * Returns the shared queryRootField value instead of building one per instance.
     */
    override fun rootField() = queryRootField

  override fun name(): String = "FilterCollectionWithPresale"

  /**
   * A fixed string kept apart from QUERY_DOCUMENT, so editing the query text does not change this
   * id.
   */
  override fun id(): String =
      "5d98f1520377f054e02db1d7d700d9541fa251986caeae4151ec421fd8aae284"

  /**
   * Goes through the companion, so every instance returns the same constant text.
   */
  override fun document(): String = Companion.document()

  /**
   * Delegates all variable writing to CollectionQueryVariablesAdapter, passing this instance so
   * the adapter can read the eight properties.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CollectionQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the response adapter so it reads a whole JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = SearchCardCollectionAnnouncementsAdapter.obj()

  /**
   * Checks fields in declaration order and stops at the first mismatch. Optional.Absent and
   * Optional.Present(null) are different values, so a query that omits filters is not equal to one
   * that sends filters as null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FilterCollectionWithPresaleQuery) return false
    if (collectionId != other.collectionId) return false
    if (regionId != other.regionId) return false
    if (take != other.take) return false
    if (skip != other.skip) return false
    if (filters != other.filters) return false
    if (sorting != other.sorting) return false
    if (startDate != other.startDate) return false
    if (endDate != other.endDate) return false
    return true
  }

  /**
   * Standard 31-multiplier fold over all eight fields. For example, collectionId 1, regionId 2,
   * take 3 and skip 4 give 1, then 33, then 1026, then 31810, before the four Optional hashes are
   * folded in.
   */
  override fun hashCode(): Int {
    var __result = collectionId.hashCode()
    __result = 31 * __result + regionId.hashCode()
    __result = 31 * __result + take.hashCode()
    __result = 31 * __result + skip.hashCode()
    __result = 31 * __result + filters.hashCode()
    __result = 31 * __result + sorting.hashCode()
    __result = 31 * __result + startDate.hashCode()
    __result = 31 * __result + endDate.hashCode()
    return __result
  }

  override fun toString(): String =
      "FilterCollectionWithPresaleQuery(collectionId=$collectionId, regionId=$regionId, take=$take, skip=$skip, filters=$filters, sorting=$sorting, startDate=$startDate, endDate=$endDate)"

  /**
   * Root of the decoded response; the field is null when the server returns null for
   * searchCardCollectionAnnouncements.
   */
  class Data(
    val searchCardCollectionAnnouncements: SearchCardCollectionAnnouncements?,
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (searchCardCollectionAnnouncements != other.searchCardCollectionAnnouncements) return false
      return true
    }

    /**
     * Kotlin's hashCode on a null reference yields 0, so an empty result hashes to 0.
     */
    override fun hashCode(): Int = searchCardCollectionAnnouncements.hashCode()

    override fun toString(): String =
        "Data(searchCardCollectionAnnouncements=$searchCardCollectionAnnouncements)"
  }

  /**
   * pageInfo is always present, while items and each entry in it may be null, matching the
   * nullable list in the response.
   */
  class SearchCardCollectionAnnouncements(
    val pageInfo: PageInfo,
    val items: List<Item?>?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SearchCardCollectionAnnouncements) return false
      if (pageInfo != other.pageInfo) return false
      if (items != other.items) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = pageInfo.hashCode()
      __result = 31 * __result + items.hashCode()
      return __result
    }

    override fun toString(): String =
        "SearchCardCollectionAnnouncements(pageInfo=$pageInfo, items=$items)"
  }

  /**
   * nextCollectionId is a non-null Int, so a response must supply it even when hasNextCollection
   * is false.
   */
  class PageInfo(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val nextCollectionId: Int,
    val hasNextCollection: Boolean,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PageInfo) return false
      if (hasNextPage != other.hasNextPage) return false
      if (hasPreviousPage != other.hasPreviousPage) return false
      if (nextCollectionId != other.nextCollectionId) return false
      if (hasNextCollection != other.hasNextCollection) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = hasNextPage.hashCode()
      __result = 31 * __result + hasPreviousPage.hashCode()
      __result = 31 * __result + nextCollectionId.hashCode()
      __result = 31 * __result + hasNextCollection.hashCode()
      return __result
    }

    override fun toString(): String =
        "PageInfo(hasNextPage=$hasNextPage, hasPreviousPage=$hasPreviousPage, nextCollectionId=$nextCollectionId, hasNextCollection=$hasNextCollection)"
  }

  /**
   * id and startDateTime are typed Any because they carry custom scalars; their equality and
   * hashing depend on whatever objects the scalar adapters produce.
   */
  class Item(
    val id: Any,
    val title: String?,
    val posterUrl: String?,
    val price: Double?,
    val startDateTime: Any?,
    val venueTitle: String?,
    val isLiked: Boolean,
    val promotions: Promotions?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Item) return false
      if (id != other.id) return false
      if (title != other.title) return false
      if (posterUrl != other.posterUrl) return false
      if (price != other.price) return false
      if (startDateTime != other.startDateTime) return false
      if (venueTitle != other.venueTitle) return false
      if (isLiked != other.isLiked) return false
      if (promotions != other.promotions) return false
      return true
    }

    /**
     * Null title, posterUrl, price, startDateTime, venueTitle or promotions each add 0 at its
     * step. isLiked adds the Boolean hash, 1231 for true or 1237 for false.
     */
    override fun hashCode(): Int {
      var __result = id.hashCode()
      __result = 31 * __result + title.hashCode()
      __result = 31 * __result + posterUrl.hashCode()
      __result = 31 * __result + price.hashCode()
      __result = 31 * __result + startDateTime.hashCode()
      __result = 31 * __result + venueTitle.hashCode()
      __result = 31 * __result + isLiked.hashCode()
      __result = 31 * __result + promotions.hashCode()
      return __result
    }

    override fun toString(): String =
        "Item(id=$id, title=$title, posterUrl=$posterUrl, price=$price, startDateTime=$startDateTime, venueTitle=$venueTitle, isLiked=$isLiked, promotions=$promotions)"
  }

  /**
   * Holds the __typename the query requests beside the Promotions fragment, so the fragment data
   * is stored as a separate app.collection.Promotions object.
   */
  class Promotions(
    val __typename: String,
    val promotions: app.collection.Promotions,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Promotions) return false
      if (__typename != other.__typename) return false
      if (promotions != other.promotions) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + promotions.hashCode()
      return __result
    }

    override fun toString(): String = "Promotions(__typename=$__typename, promotions=$promotions)"
  }

  companion object {
    /**
     * ${'$'} writes a literal dollar sign; a bare $ would start a Kotlin string template. The
     * fragment at the end is applied inside items.promotions through ...Promotions.
     */
    const val QUERY_DOCUMENT: String =
          "query FilterCollectionWithPresale(${'$'}collectionId: Int!, ${'$'}regionId: Int!, ${'$'}take: Int!, ${'$'}skip: Int!, ${'$'}filters: [FilterInput!], ${'$'}sorting: SortingInput, ${'$'}startDate: DateTime, ${'$'}endDate: DateTime) { searchCardCollectionAnnouncements(collectionId: ${'$'}collectionId, regionId: ${'$'}regionId, take: ${'$'}take, skip: ${'$'}skip, filters: ${'$'}filters, sorting: ${'$'}sorting, startDate: ${'$'}startDate, endDate: ${'$'}endDate) { pageInfo { hasNextPage hasPreviousPage nextCollectionId hasNextCollection } items { id title posterUrl price startDateTime venueTitle isLiked promotions { __typename ...Promotions } } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"

    /**
     * Returns the constant text unchanged, so any change to the query belongs in QUERY_DOCUMENT.
     */
    fun document(): String = QUERY_DOCUMENT
  }
}
