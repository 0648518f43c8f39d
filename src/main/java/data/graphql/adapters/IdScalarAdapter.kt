package data.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.announcement.model.RefundStatus

internal object IdScalarAdapter : Adapter<RefundStatus> {
  // Reads the value from its raw string.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefundStatus {
    // Fails with NullPointerException on a null raw string.
    val rawValue: String = reader.nextString()!!
    return RefundStatus.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RefundStatus,
  ) {
    // Writes the raw property.
    writer.value(value.raw)
  }
}
