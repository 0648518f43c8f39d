package app.graphql.adapter

import app.announcement.model.FilterDisplayType
import data.graphql.adapters.CodeScalarAdapter
import app.graphql.FiltersQuery
import app.graphql.FiltersQuery.Filter2
import app.graphql.FiltersQuery.MasterFilter
import app.graphql.FiltersQuery.TitleValue
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object FilterAdapter : Adapter<Filter2> {
  /**
   * Index order drives the branches below: 0 key, 1 title, 2 type, 3 masterFilter, 4 values.
   */
  private val RESPONSE_NAMES = listOf("key", "title", "type", "masterFilter", "values")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FiltersQuery.Filter2 {
    var key: String? = null
    var title: String? = null
    var type: FilterDisplayType? = null
    var masterFilter: MasterFilter? = null
    var values: List<TitleValue?>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> key = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        // type goes through CodeScalarAdapter, so the raw value becomes a FilterDisplayType; a
        // JSON null leaves it null.
        2 -> type =
            Adapters.Nullable(CodeScalarAdapter).fromJson(reader, customScalarAdapters)
        3 -> masterFilter = Adapters.Nullable(Adapters.Obj(KeyTitleAdapter))
            .fromJson(reader, customScalarAdapters)
        4 -> values =
            Adapters.Nullable(Adapters.List(Adapters.Obj(TitleValueAdapter3))).fromJson(
                reader,
                customScalarAdapters
            )
        else -> break
      }
    }

    // key and title are required and throw NullPointerException when absent; type, masterFilter
    // and values may be null.
    return Filter2(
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
      value: Filter2,
  ) {
    // Fields are written in the same order as RESPONSE_NAMES, with the same adapter used for each
    // field when reading.
    writer.name("key")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.key)

    writer.name("title")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("type")
    Adapters.Nullable(CodeScalarAdapter).toJson(writer, customScalarAdapters,
        value.type)

    writer.name("masterFilter")
    Adapters.Nullable(Adapters.Obj(KeyTitleAdapter)).toJson(writer, customScalarAdapters,
        value.masterFilter)

    writer.name("values")
    Adapters.Nullable(Adapters.List(Adapters.Obj(TitleValueAdapter3))).toJson(writer,
        customScalarAdapters, value.values)
  }
}
