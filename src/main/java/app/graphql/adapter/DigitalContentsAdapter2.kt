package app.graphql.adapter

import app.graphql.DlcsWithCustomerDlcsQuery.CustomerDlc
import app.graphql.DlcsWithCustomerDlcsQuery.DigitalContents
import app.graphql.DlcsWithCustomerDlcsQuery.DlcsData
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

/**
 * Maps DlcsWithCustomerDlcsQuery data. Both fields are optional, so an empty object yields
 * DlcsData with two nulls.
 */
object DigitalContentsAdapter2 : Adapter<DlcsData> {
  private val RESPONSE_FIELDS = listOf<String>(
    "digitalContents",
    "customerDlc"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): DlcsData {
    var digitalContents: DigitalContents? = null
    var customerDlc: CustomerDlc? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> digitalContents = Adapters.nullable(Adapters.obj(ItemsAdapter3)).fromJson(reader, customScalarAdapters)
        // ItemsListAdapter parses customerDlc, and its items in turn go through
        // TypenameEdgeAdapter.
        1 -> customerDlc = Adapters.nullable(Adapters.obj(ItemsListAdapter)).fromJson(reader, customScalarAdapters)
        else -> {
          return DlcsData(
            digitalContents = digitalContents,
            customerDlc = customerDlc
          )
        }
      }
    }
  }

  /**
   * Both names are always written, even when their values are null, in RESPONSE_FIELDS order.
   */
  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: DlcsData) {
    writer.name("digitalContents")
    Adapters.nullable(Adapters.obj(ItemsAdapter3)).toJson(writer, customScalarAdapters, value.digitalContents)
    writer.name("customerDlc")
    Adapters.nullable(Adapters.obj(ItemsListAdapter)).toJson(writer, customScalarAdapters, value.customerDlc)
  }
}
