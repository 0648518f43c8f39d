/*
 * Maps FilterItemsQuery.MasterValue to and from a JSON object with a required string title and a
 * string value that may be null or absent.
 */
package app.graphql.adapter

import app.graphql.FilterItemsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object KeyValueAdapter : Adapter<FilterItemsQuery.MasterValue> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterItemsQuery.MasterValue {
    var title: String? = null
    var value: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Index 0 is title and index 1 is value, matching FIELD_NAMES. Any other result ends the
        // loop.
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only title is forced with !!, so an object without it throws NullPointerException, while a
    // missing value just stays null.
    return FilterItemsQuery.MasterValue(
      title = title!!,
      value = value
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterItemsQuery.MasterValue) {
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    // value is always written, as JSON null when it is null.
    writer.name("value")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
  }

  private val FIELD_NAMES: List<String> = listOf("title", "value")
}
