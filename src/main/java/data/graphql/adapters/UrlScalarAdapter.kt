/*
 * Maps RefundState to and from a raw JSON string, reading with RefundState.fromRawValue and
 * writing the raw property.
 */
package data.graphql.adapters

import app.announcement.model.RefundState
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object UrlScalarAdapter : Adapter<RefundState> {
  // Reads the value from its raw string.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefundState {
    // The !! makes a null from nextString throw before fromRawValue is called.
    val rawValue: String = reader.nextString()!!
    return RefundState.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RefundState,
  ) {
    writer.value(value.raw)
  }
}
