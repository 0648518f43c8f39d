/*
 * Describes the GraphQL query NorteDorWithPresale, which the Apollo runtime uses to request
 * announcement recommendations for one announcement and region. The constructor values become
 * variables written by AnnouncementInputAdapter2, and AnnouncementRecommendationAdapter2 parses
 * the response into Data. Data always holds an AnnouncementRecommendation, which has an optional
 * modelName and an optional list of Item entries, one for each recommended announcement. An Item's
 * optional Promotions pairs a __typename with an app.collection.Promotions value. Two queries are
 * equal only when all four constructor values are equal.
 */
package app.graphql

import app.announcement.model.RecommendationPlacement
import app.graphql.adapter.AnnouncementInputAdapter2
import app.graphql.adapter.AnnouncementRecommendationAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Only announcementId and regionId are required Int! variables; deviceId and
 * placement may be omitted. The document fixes platform to ANDROID, so it is not a
 * variable here.
 */
class NorteDorWithPresaleQuery(
  val announcementId: Int,
  val deviceId: Optional<String?>,
  val regionId: Int,
  val placement: Optional<RecommendationPlacement?>
) : Query<NorteDorWithPresaleQuery.Data> {
    override fun rootField() = queryRootField

  // Operation name.
  override fun name(): String = "NorteDorWithPresale"

  // Writes the query variables.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Passes this query object to AnnouncementInputAdapter2. The constructor names this property
    // placement, while the document declares the variable as recommendationPlacement.
    AnnouncementInputAdapter2.toJson(writer, customScalarAdapters, this)
  }

  // Adapter for the response data.
  override fun adapter(): Adapter<Data> = AnnouncementRecommendationAdapter2.obj()

  // Query document.
  override fun document(): String = QUERY_TEXT

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NorteDorWithPresaleQuery) return false

    if (announcementId != other.announcementId) return false
    // deviceId and placement are Apollo Optional values, so a query with an absent value and a
    // query with a present null compare as different queries.
    if (deviceId != other.deviceId) return false
    if (regionId != other.regionId) return false
    if (placement != other.placement) return false
    return true
  }

  override fun hashCode(): Int {
    // Combines the four fields in the same order as equals, using 31 as the multiplier. For
    // example, announcementId 1 with every other hash 0 gives ((1*31+0)*31+0)*31+0 = 29791.
    var result = announcementId.hashCode()
    result = 31 * result + deviceId.hashCode()
    result = 31 * result + regionId.hashCode()
    result = 31 * result + placement.hashCode()
    return result
  }

  /**
   * Identifier of this operation.
   */
  override fun id(): String = ID

  override fun toString(): String =
      "NorteDorWithPresaleQuery(announcementId=$announcementId, deviceId=$deviceId, regionId=$regionId, placement=$placement)"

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

    override fun toString(): String = "Promotions(__typename=$__typename, promotions=$promotions)"
  }

  /**
   * id and startDateTime are typed Any, so equality and hashing depend on the runtime objects that
   * their scalar values arrive as.
   */
  class Item(
    val id: Any,
    val isLiked: Boolean,
    val posterUrl: String,
    val price: Double,
    val startDateTime: Any,
    val title: String,
    val venueTitle: String,
    val promotions: Promotions?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Item) return false

      if (id != other.id) return false
      if (isLiked != other.isLiked) return false
      if (posterUrl != other.posterUrl) return false
      // price is compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs from
      // -0.0. Double.hashCode below agrees with this, which keeps the hashes of equal items equal.
      if (price.compareTo(other.price) != 0) return false
      if (startDateTime != other.startDateTime) return false
      if (title != other.title) return false
      if (venueTitle != other.venueTitle) return false
      if (promotions != other.promotions) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + isLiked.hashCode()
      result = 31 * result + posterUrl.hashCode()
      result = 31 * result + price.hashCode()
      result = 31 * result + startDateTime.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + venueTitle.hashCode()
      // A missing promotions block adds 0 to the hash; this matches equals, where two null values
      // compare equal.
      result = 31 * result + (promotions?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Item(id=$id, isLiked=$isLiked, posterUrl=$posterUrl, price=$price, startDateTime=$startDateTime, title=$title, venueTitle=$venueTitle, promotions=$promotions)"
  }

  class AnnouncementRecommendation(
    val modelName: String?,
    val items: List<Item>?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AnnouncementRecommendation) return false

      if (modelName != other.modelName) return false
      if (items != other.items) return false
      return true
    }

    override fun hashCode(): Int {
      // modelName is nullable, and calling hashCode on null gives 0, the same result that items
      // gets through its explicit elvis.
      var result = modelName.hashCode()
      result = 31 * result + (items?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "AnnouncementRecommendation(modelName=$modelName, items=$items)"
  }

  /**
   * announcementRecommendation is non-null here, unlike most values in this file, so Data cannot
   * represent a response that lacks it.
   */
  class Data(
    val announcementRecommendation: AnnouncementRecommendation
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (announcementRecommendation != other.announcementRecommendation) return false
      return true
    }

    override fun hashCode(): Int = announcementRecommendation.hashCode()

    override fun toString(): String = "Data(announcementRecommendation=$announcementRecommendation)"
  }

  /**
   * Through the Promotions fragment spread under each item's promotions field, the document
   * selects cashbackValue and the titles of presalePromotion and primaryPromotion.
   */
  companion object {
    const val ID: String = "52d8d08c1a6ffb54d9f8c6ee41ed5933c6a95d9475f188d107828e49f55a4e6b"

    /**
     * Query document of this operation.
     */
    val QUERY_TEXT: String = "query NorteDorWithPresale(${'$'}announcementId: Int!, ${'$'}deviceId: String, ${'$'}regionId: Int!, ${'$'}recommendationPlacement: RecommendationPlacement) { announcementRecommendation(announcementId: ${'$'}announcementId, deviceId: ${'$'}deviceId, platform: ANDROID, regionId: ${'$'}regionId, recommendationPlacement: ${'$'}recommendationPlacement) { modelName items { id isLiked posterUrl price startDateTime title venueTitle promotions { __typename ...Promotions } } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"
  }
}
