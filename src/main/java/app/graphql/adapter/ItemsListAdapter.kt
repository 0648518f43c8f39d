package app.graphql.adapter

import app.graphql.DlcsWithCustomerDlcsQuery.CustomerDlc
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

/**
 * Maps CustomerDlc. A missing or null items key yields items = null instead of an error.
 */
object ItemsListAdapter : Adapter<CustomerDlc> {
  private val RESPONSE_FIELDS = listOf<String>(
    "items"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): CustomerDlc {
    var items: List<CustomerDlc.Item?>? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> items = Adapters.nullable(Adapters.list(Adapters.obj(TypenameEdgeAdapter, true))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CustomerDlc(
      items = items
    )
  }

  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: CustomerDlc) {
    writer.name("items")
    // Uses the same adapter chain as fromJson, so written items read back with the same shape.
    Adapters.nullable(Adapters.list(Adapters.obj(TypenameEdgeAdapter, true))).toJson(writer, customScalarAdapters, value.items)
  }
}
