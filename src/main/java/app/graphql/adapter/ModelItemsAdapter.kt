/*
 * Converts the recommendations object of RecommendationsQuery between JSON and Recommendations.
 * modelName goes through NullableStringAdapter, and items is an optional list of objects read by
 * CardItemAdapter. Neither field is checked with !!, so an empty JSON object yields
 * Recommendations with both fields null.
 */
package app.graphql.adapter

import app.graphql.RecommendationsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ModelItemsAdapter : Adapter<RecommendationsQuery.Recommendations> {
  private val responseNames = listOf(
      "modelName",
      "items"
      )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RecommendationsQuery.Recommendations {
    var modelName: String? = null
    var items: List<RecommendationsQuery.Item>? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> modelName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // list().nullable() lets the whole array be null but puts no nullable() on the elements,
        // so each element is typed as a non-null Item, unlike KeyTitleValuesAdapter's values.
        1 -> items =
            CardItemAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return RecommendationsQuery.Recommendations(
      modelName = modelName,
      items = items
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RecommendationsQuery.Recommendations
  ) {
    writer.name("modelName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.modelName)
    writer.name("items")
    // Keys are written in responseNames order. A null modelName or items is written as JSON null
    // rather than left out.
    CardItemAdapter.obj().list().nullable().
        toJson(writer, customScalarAdapters, value.items)
  }
}
