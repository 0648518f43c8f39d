/*
 * Maps AppTnpsType to and from a raw JSON string, reading through AppTnpsType.fromRawValue and
 * writing the value property.
 */
package data.graphql.adapters

import app.announcement.model.AppTnpsType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object SlugScalarAdapter : Adapter<AppTnpsType> {
  // Reads the value from its raw string.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppTnpsType {
    // The !! makes a null from nextString throw before fromRawValue is called.
    val rawValue: String = reader.nextString()!!
    return AppTnpsType.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AppTnpsType,
  ) {
    writer.value(value.value)
  }
}
