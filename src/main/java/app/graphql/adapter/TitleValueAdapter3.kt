/*
 * Converts one filter Value of FiltersQuery, made of a required title string and an optional value
 * string.
 */
package app.graphql.adapter

import app.graphql.FiltersQuery.Value
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleValueAdapter3 : Adapter<Value> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Value {
      var title: String? = null
      var value: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // value uses NullableStringAdapter, so both a JSON null and a missing name leave it
          // null. title has no such allowance and fails the !! below when absent.
          1 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Value(
          title = title!!,
          value = value
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Value) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("value")
      // value is always written, as null when unset, so the output has both names.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "title", "value"
    )
}
