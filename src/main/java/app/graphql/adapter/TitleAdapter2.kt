package app.graphql.adapter

import app.graphql.VenueScheduleWithPromotionQuery
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object TitleAdapter2 : Adapter<VenueScheduleWithPromotionQuery.Promotion> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VenueScheduleWithPromotionQuery.Promotion {
    var _title: String? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A promotion without a title, or with a null title, makes fromJson throw NullPointerException
    // here.
    return VenueScheduleWithPromotionQuery.Promotion(title = _title!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VenueScheduleWithPromotionQuery.Promotion
  ) {
    writer.name("title")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "title"
  )
}
