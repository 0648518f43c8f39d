/*
 * Converts PollType to and from a raw JSON string, parsing with PollType.fromRawValue and writing
 * the value property.
 */
package data.graphql.adapters

import app.announcement.model.PollType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object KeyScalarAdapter : Adapter<PollType> {
  // Reads the value from its raw string.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollType {
    // A null from nextString throws here through !!, so fromRawValue only ever sees a non-null
    // string.
    val rawValue: String = reader.nextString()!!
    return PollType.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PollType,
  ) {
    writer.value(value.value)
  }
}
