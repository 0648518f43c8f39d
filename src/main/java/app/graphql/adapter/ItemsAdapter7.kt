package app.graphql.adapter

import app.graphql.CustomerDlcQuery
import app.graphql.CustomerDlcQuery.CustomerDlc
import app.graphql.CustomerDlcQuery.TypenameWrapper
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

/**
 * The only field is optional, so an object without "items" gives a CustomerDlc with null items.
 */
object ItemsAdapter7 : Adapter<CustomerDlcQuery.CustomerDlc> {
  private val RESPONSE_NAMES = listOf("items")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerDlcQuery.CustomerDlc {
    var items: List<TypenameWrapper>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The same second Obj argument is passed in toJson; keep both directions in step.
        0 -> items = Adapters.Nullable(Adapters.List(Adapters.Obj(TypenameWrapperAdapter, true)))
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CustomerDlc(
        items = items
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CustomerDlc,
  ) {
    writer.name("items")
    Adapters.Nullable(Adapters.List(Adapters.Obj(TypenameWrapperAdapter, true))).toJson(writer,
        customScalarAdapters, value.items)
  }
}
