/*
 * Converts FilterDisplayType to and from its raw JSON string: fromJson passes the string to
 * FilterDisplayType.fromRawValue, and toJson writes the value property back.
 */
package data.graphql.adapters

import app.announcement.model.FilterDisplayType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object CodeScalarAdapter : Adapter<FilterDisplayType> {
  // Reads the value from its raw string.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterDisplayType {
    // If nextString returns null, the !! throws a NullPointerException instead of passing null on.
    val rawValue: String = reader.nextString()!!
    return FilterDisplayType.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FilterDisplayType,
  ) {
    writer.value(value.value)
  }
}
