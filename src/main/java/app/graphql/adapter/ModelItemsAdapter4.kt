package app.graphql.adapter

import app.graphql.NorteDorWithPromotionQuery
import app.graphql.NorteDorWithPromotionQuery.AnnouncementRecommendation
import app.graphql.NorteDorWithPromotionQuery.EventData
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

/**
 * Both fields are optional, so an object with neither key gives an AnnouncementRecommendation
 * holding two nulls rather than an error.
 */
object ModelItemsAdapter4 :
    Adapter<NorteDorWithPromotionQuery.AnnouncementRecommendation> {
  private val RESPONSE_NAMES = listOf("modelName", "items")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NorteDorWithPromotionQuery.AnnouncementRecommendation {
    var modelName: String? = null
    var items: List<EventData>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> modelName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // A null "items" stays null; a present list is decoded element by element with
        // EventDataAdapter, and its elements are non-null.
        1 -> items = Adapters.Nullable(Adapters.List(Adapters.Obj(EventDataAdapter)))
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
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.modelName)

    writer.name("items")
    Adapters.Nullable(Adapters.List(Adapters.Obj(EventDataAdapter))).toJson(writer,
        customScalarAdapters, value.items)
  }
}
