package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.VenueEventDlcsQuery
import app.graphql.VenueEventDlcsQuery.CustomerDlc
import json.JsonReader
import json.JsonWriter

object ItemListAdapter2 : Adapter<CustomerDlc> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerDlc {
      var items: List<VenueEventDlcsQuery.Item>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The whole list may be null, but each element is required. This is the reverse of
          // ItemsAdapter8.
          0 -> items = Adapters.nullable(Adapters.list(Adapters.obj(TypenameFragmentAdapter5, true))).read(reader, customScalarAdapters)
          else -> break
        }
      }

      return CustomerDlc(
          items = items
      )
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerDlc) {
      writer.name("items")
      // Mirrors the read chain exactly, including the true argument to obj. A null list is written
      // as JSON null.
      Adapters.nullable(Adapters.list(Adapters.obj(TypenameFragmentAdapter5, true))).write(writer, customScalarAdapters, value.items)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "items"
    )
}
