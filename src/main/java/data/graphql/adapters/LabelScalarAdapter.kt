/*
 * Maps MediaType to and from a raw JSON string, using MediaType.fromRawValue to read and the value
 * property to write.
 */
package data.graphql.adapters

import app.announcement.model.MediaType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object LabelScalarAdapter : Adapter<MediaType> {
  // Reads the value from its raw string.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MediaType {
    // The !! makes a null from nextString throw before fromRawValue is called.
    val rawValue: String = reader.nextString()!!
    return MediaType.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MediaType,
  ) {
    writer.value(value.value)
  }
}
