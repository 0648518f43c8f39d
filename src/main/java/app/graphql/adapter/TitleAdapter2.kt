/*
 * Converts a promotion of VenueScheduleWithPromotionQuery between JSON and the Promotion class,
 * which holds just a required title string.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleAdapter2 : Adapter<VenueScheduleWithPromotionQuery.Promotion> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VenueScheduleWithPromotionQuery.Promotion {
    var _title: String? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // A repeated title field overwrites the earlier value, so only the last one is kept.
        0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A promotion without a title makes !! throw, so the surrounding parse fails.
    return VenueScheduleWithPromotionQuery.Promotion(title = _title!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VenueScheduleWithPromotionQuery.Promotion
  ) {
    // Emits the name and value only; braces come from the wrapping adapter.
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "title"
  )
}
