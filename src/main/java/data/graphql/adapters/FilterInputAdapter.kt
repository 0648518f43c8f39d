/*
 * Writes a FilterInput as a GraphQL input object for Apollo: toJson emits the key field and then
 * the value field, each through Apollo's string adapter. The object is only ever written, never
 * read.
 */
package data.graphql.adapters

import app.announcement.model.FilterInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the input FilterInput { key value }. */
public object FilterInputAdapter : Adapter<FilterInput> {
  /**
   * Input types never come back in a response, so parsing one throws IllegalStateException.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FilterInput) {
    // Each name call must be followed by exactly one value write before the next name.
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
