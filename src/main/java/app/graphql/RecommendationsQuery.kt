/*
 * Describes a GraphQL query for recommended items, filtered by optional region, device and
 * platform, that returns a model name and a list of priced items. RegionDeviceFilterInputAdapter
 * writes the variables, RecommendationsAdapter parses the response into Data, and document()
 * returns the query text from the companion object.
 */
package app.graphql

import app.announcement.model.Platform2
import app.graphql.adapter.RecommendationsAdapter
import app.graphql.adapter.RegionDeviceFilterInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Each filter defaults to Optional.Absent, which Apollo keeps distinct from
 * Optional.Present(null), so leaving a filter unset is not the same as passing an explicit null.
 */
data class RecommendationsQuery(
  val regionId: Optional<Int?> = Optional.Absent,
  val deviceId: Optional<String?> = Optional.Absent,
  val platform: Optional<Platform2?> = Optional.Absent
) : Query<RecommendationsQuery.Data> {
    override fun rootField() = queryRootField

  override fun name(): String = "Recommendations"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RegionDeviceFilterInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = RecommendationsAdapter.obj()

  override fun document(): String = Companion.query

  override fun id(): String = "359d0914287a249f6b5fd1b31a1adfa6fc27115eb62128c972f9e5b0aad1beb9"
 
  data class Item(
    val id: Any,
    val title: String,
    val cashback: Double,
    val categoryTitle: String,
    val isLiked: Boolean,
    val posterUrl: String,
    val price: Double,
    val startDateTime: Any,
    val venueTitle: String
  )

  data class Recommendations(
    val modelName: String?,
    val items: List<RecommendationsQuery.Item>?
  )

  /**
   * Unlike its nested modelName and items, recommendations itself is non-null.
   */
  data class Data(val recommendations: RecommendationsQuery.Recommendations) : Query.Data

  companion object {
    val query: String = "query Recommendations(\$regionId: Int, \$deviceId: String, \$platform: Platform) { recommendations(regionId: \$regionId, deviceId: \$deviceId, platform: \$platform) { modelName items { id title cashback categoryTitle isLiked posterUrl price startDateTime venueTitle } } }"
  }
}
