/*
 * Converts one filter entry of FiltersQuery between JSON and Filter. key and title are required
 * strings. type is decoded into FilterDisplayType by CodeScalarAdapter, masterFilter is a nested
 * object handled by KeyTitleAdapter, and values is a list of objects handled by
 * TitleValueAdapter3. fromJson gathers the five fields by index before building Filter, and toJson
 * writes them back in RESPONSE_NAMES order with the same adapter chains.
 */
package app.graphql.adapter

import app.announcement.model.FilterDisplayType
import app.graphql.FiltersQuery
import app.graphql.FiltersQuery.Filter
import app.graphql.FiltersQuery.MasterFilter
import app.graphql.FiltersQuery.Value
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import data.graphql.adapters.CodeScalarAdapter

object FilterAdapter : Adapter<Filter> {
  /**
   * The branch indexes 0 to 4 in fromJson follow this order.
   */
  private val RESPONSE_NAMES = listOf("key", "title", "type", "masterFilter", "values")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FiltersQuery.Filter {
    var key: String? = null
    var title: String? = null
    var type: FilterDisplayType? = null
    var masterFilter: MasterFilter? = null
    var values: List<Value>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // CodeScalarAdapter is wrapped in nullable(), so a JSON null gives a null type.
        2 -> type =
            CodeScalarAdapter.nullable().fromJson(reader, customScalarAdapters)
        3 -> masterFilter = KeyTitleAdapter.obj().nullable()
            .fromJson(reader, customScalarAdapters)
        // The chain wraps from the inside out: obj() for each element, list() for the array and
        // nullable() for the whole field. A JSON null leaves values null, while an empty array
        // gives an empty list.
        4 -> values =
            TitleValueAdapter3.obj().list().nullable().fromJson(
                reader,
                customScalarAdapters
            )
        else -> break
      }
    }

    // Only key and title use !!, so missing either throws NullPointerException. The other three
    // fields stay null when absent.
    return Filter(
        key = key!!,
        title = title!!,
        type = type,
        masterFilter = masterFilter,
        values = values
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Filter,
  ) {
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)

    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("type")
    CodeScalarAdapter.nullable().toJson(writer, customScalarAdapters,
        value.type)

    writer.name("masterFilter")
    KeyTitleAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.masterFilter)

    writer.name("values")
    // The chain must match the one in fromJson, so null and empty lists are written in the form
    // fromJson reads back.
    TitleValueAdapter3.obj().list().nullable().toJson(writer,
        customScalarAdapters, value.values)
  }
}
