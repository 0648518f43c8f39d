/*
 * Maps FilterItemsQuery.Value to and from JSON. masterValue and title are required strings and
 * value is an optional string. fromJson accepts the keys in any order, while toJson writes them in
 * FIELD_NAMES order.
 */
package app.graphql.adapter

import app.graphql.FilterItemsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MasterValueAdapter : Adapter<FilterItemsQuery.Value> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterItemsQuery.Value {
    var masterValue: String? = null
    var title: String? = null
    var value: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Branch indexes match FIELD_NAMES: 0 is masterValue, 1 is title and 2 is value. Any other
        // result from selectName ends the loop.
        0 -> masterValue = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing masterValue or title makes !! throw NullPointerException. value may be null, since
    // NullableStringAdapter reads JSON null as null.
    return FilterItemsQuery.Value(
      masterValue = masterValue!!,
      title = title!!,
      value = value
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterItemsQuery.Value) {
    writer.name("masterValue")
    StringAdapter.toJson(writer, customScalarAdapters, value.masterValue)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("value")
    // A null value is still written under its key, as JSON null.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "masterValue",
    "title",
    "value"
  )
}
