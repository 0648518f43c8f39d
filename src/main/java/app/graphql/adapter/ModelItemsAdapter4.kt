/*
 * Converts AnnouncementRecommendation of NorteDorWithPromotionQuery, a model name plus a list of
 * NorteDorItem objects, between JSON and Kotlin. Neither field uses !!, so a missing name never
 * makes fromJson throw. Elements of items go through EventDataAdapter wrapped in obj() and list().
 * AnnouncementRecommendationAdapter3 uses this adapter for the query's top-level field.
 */
package app.graphql.adapter

import app.graphql.NorteDorWithPromotionQuery
import app.graphql.NorteDorWithPromotionQuery.AnnouncementRecommendation
import app.graphql.NorteDorWithPromotionQuery.NorteDorItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ModelItemsAdapter4 :
    Adapter<NorteDorWithPromotionQuery.AnnouncementRecommendation> {
  private val RESPONSE_NAMES = listOf("modelName", "items")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NorteDorWithPromotionQuery.AnnouncementRecommendation {
    var modelName: String? = null
    var items: List<NorteDorItem>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // NullableStringAdapter allows a JSON null modelName, and a missing modelName key also
        // leaves the local null.
        0 -> modelName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // nullable() wraps the list, so it lets the array itself be null, while each element goes
        // through obj() alone.
        1 -> items = EventDataAdapter.obj().list().nullable()
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return AnnouncementRecommendation(
        modelName = modelName,
        items = items
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AnnouncementRecommendation,
  ) {
    writer.name("modelName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.modelName)

    writer.name("items")
    // Mirrors the fromJson chain, so a null modelName or items is written as JSON null rather than
    // omitted.
    EventDataAdapter.obj().list().nullable().toJson(writer,
        customScalarAdapters, value.items)
  }
}
