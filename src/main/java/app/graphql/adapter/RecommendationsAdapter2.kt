/*
 * Decodes and encodes the recommendations query payload, whose one required recommendations object
 * is parsed by ModelItemsAdapter2.
 */
package app.graphql.adapter

import app.graphql.RecommendationsWithPresaleQuery.Data
import app.graphql.RecommendationsWithPresaleQuery.Recommendations
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RecommendationsAdapter2 : Adapter<Data> {
  private val fieldNames = listOf(
    "recommendations",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
    var recommendations: Recommendations? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        // obj() without buffering wraps ModelItemsAdapter2 as a nested JSON object. With no
        // nullable() around it, a JSON null here is not accepted.
        0 -> recommendations =
            ModelItemsAdapter2.obj().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // A missing recommendations key leaves the local null, and !! then throws
    // NullPointerException.
    return Data(
      recommendations = recommendations!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Data,
  ) {
    writer.name("recommendations")
    ModelItemsAdapter2.obj().toJson(writer, customScalarAdapters,
        value.recommendations)
  }
}
