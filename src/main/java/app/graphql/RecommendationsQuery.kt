package app.graphql

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import apollo.Operation
import apollo.Optional2
import apollo.Query2
import app.graphql.adapter.RecommendationsAdapter
import app.graphql.adapter.RegionDeviceFilterInputAdapter
import json.JsonWriter
import app.announcement.model.Platform2

/**
 * Each filter defaults to Absent, which is distinct from a present null. Callers can leave a
 * variable out of the request instead of sending it as null.
 */
data class RecommendationsQuery(
  val regionId: Optional2<Int?> = Optional2.Absent,
  val deviceId: Optional2<String?> = Optional2.Absent,
  val platform: Optional2<Platform2?> = Optional2.Absent
) : Query2<RecommendationsQuery.Data> {
  override fun getOperationName(): String = "Recommendations"

  override fun serialize(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RegionDeviceFilterInputAdapter.instance.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(RecommendationsAdapter,
      false)

  override fun getDocument(): String = Companion.query

  /**
   * This id is paired with the document string. If the query text is edited without regenerating
   * the id, the two disagree.
   */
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

  data class Data(val recommendations: RecommendationsQuery.Recommendations) : Operation.Data

  companion object {
    /**
     * Each field selected here maps to a property of Item or Recommendations. Adding or removing a
     * field needs the matching data class change.
     */
    val query: String = "query Recommendations(\$regionId: Int, \$deviceId: String, \$platform: Platform) { recommendations(regionId: \$regionId, deviceId: \$deviceId, platform: \$platform) { modelName items { id title cashback categoryTitle isLiked posterUrl price startDateTime venueTitle } } }"
  }
}
