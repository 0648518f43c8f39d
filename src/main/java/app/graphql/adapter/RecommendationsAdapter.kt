/*
 * Reads and writes the top-level data of RecommendationsQuery. Its only field, recommendations, is
 * handled by ModelItemsAdapter inside its own JSON object through obj().
 */
package app.graphql.adapter

import app.graphql.RecommendationsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RecommendationsAdapter : Adapter<RecommendationsQuery.Data> {
  private val RESPONSE_NAMES =
      listOf("recommendations")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RecommendationsQuery.Data {
    var recommendations: RecommendationsQuery.Recommendations? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() consumes the braces of the recommendations object, so ModelItemsAdapter reads only
        // its fields.
        0 -> recommendations = ModelItemsAdapter.obj().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // recommendations is required: a response without the key leaves the local null, and
    // recommendations!! throws NullPointerException.
    return RecommendationsQuery.Data(
      recommendations = recommendations!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RecommendationsQuery.Data
  ) {
    writer.name("recommendations")
    ModelItemsAdapter.obj().toJson(writer, customScalarAdapters, value.recommendations)
  }
}
