/*
 * Maps one filter option of the collection filters query, made of a title string and a value
 * string, between JSON and Value.
 */
package app.graphql.adapter

import app.graphql.CollectionFiltersQuery.Value
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleValueAdapter : Adapter<Value> {
  /**
   * selectName returns the position in this list, so 0 means title and 1 means value in the when
   * below.
   */
  private val fieldNames = listOf(
    "title",
    "value",
  )

  /**
   * title and value are both required. A response lacking either makes !! throw
   * NullPointerException rather than return a partial Value.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Value {
    var title: String? = null
    var value: String? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // If a key repeats, the later occurrence overwrites the earlier one.
        1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return Value(
      title = title!!,
      value = value!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Value,
  ) {
    // toJson always writes title before value, whatever order they had in the input.
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
