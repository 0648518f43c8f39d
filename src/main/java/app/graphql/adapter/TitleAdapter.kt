package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery.Promotion
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

/**
 * Maps the Promotion of EventScheduleWithPromotionQuery. Its only field, title, is required.
 */
object TitleAdapter : Adapter<Promotion> {
  private val RESPONSE_FIELDS = listOf<String>(
    "title"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Promotion {
    var title: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing title is still null here, and the !! throws NullPointerException.
    return Promotion(
      title = title!!
    )
  }

  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: Promotion) {
    writer.name("title")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }
}
