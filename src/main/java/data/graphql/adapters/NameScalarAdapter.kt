/*
 * Maps Platform2 to and from a raw JSON string, reading through Platform2.fromRawValue and writing
 * the value property.
 */
package data.graphql.adapters

import app.announcement.model.Platform2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object NameScalarAdapter : Adapter<Platform2> {
  // Reads the value from its raw string.
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Platform2 {
    // The !! makes a null from nextString throw before fromRawValue is called.
    val rawValue: String = reader.nextString()!!
    return Platform2.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Platform2,
  ) {
    writer.value(value.value)
  }
}
