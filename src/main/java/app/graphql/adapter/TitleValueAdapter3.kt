package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.FiltersQuery.Value
import json.JsonReader
import json.JsonWriter

object TitleValueAdapter3 : Adapter<Value> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Value {
      var title: String? = null
      var value: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = Adapters.StringAdapter.read(reader, customScalarAdapters)
          1 -> value = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
          else -> break
        }
      }

      // title is required, so a response without it throws NullPointerException here. A missing
      // value just stays null.
      return Value(
          title = title!!,
          value = value
      )
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Value) {
      writer.name("title")
      Adapters.StringAdapter.write(writer, customScalarAdapters, value.title)

      writer.name("value")
      Adapters.NullableStringAdapter.write(writer, customScalarAdapters, value.value)
    }

    /**
     * Order matters: read maps index 0 to title and 1 to value.
     */
    private val RESPONSE_NAMES : List<String> = listOf(
        "title", "value"
    )
}
