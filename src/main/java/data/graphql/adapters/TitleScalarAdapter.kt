/*
 * Converts RecommendationPlacement to and from a raw JSON string, reading it with
 * RecommendationPlacement.fromRawValue and writing its value property back.
 */
package data.graphql.adapters

import app.announcement.model.RecommendationPlacement
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TitleScalarAdapter : Adapter<RecommendationPlacement> {
  // Reads the value from its raw string.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendationPlacement {
    // If nextString returns null, the !! throws here, so fromRawValue never receives null.
    val rawValue: String = reader.nextString()!!
    return RecommendationPlacement.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RecommendationPlacement,
  ) {
    writer.value(value.value)
  }
}
