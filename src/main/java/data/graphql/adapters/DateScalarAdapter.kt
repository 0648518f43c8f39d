package data.graphql.adapters

import app.announcement.model.SaleStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object DateScalarAdapter : Adapter<SaleStatus> {
  // Reads the value from its raw string.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SaleStatus {
    // Throws NullPointerException when the reader returns null.
    val rawValue: String = reader.nextString()!!
    return SaleStatus.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SaleStatus,
  ) {
    // Writes the raw property.
    writer.value(value.raw)
  }
}
