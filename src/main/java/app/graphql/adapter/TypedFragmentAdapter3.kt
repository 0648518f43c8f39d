package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.collection.CustomerEvent
import app.collection.PurchaseAdapter
import app.graphql.CustomerEventQuery.CustomerEventField
import json.JsonReader
import json.JsonWriter

/**
 * Reads __typename, then hands the same object to PurchaseAdapter for the CustomerEvent fields.
 */
object TypedFragmentAdapter3 : Adapter<CustomerEventField> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerEventField {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = Adapters.StringAdapter.read(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns to the start of the object so PurchaseAdapter sees every field again. Without
      // this, it would continue from where the typename scan stopped.
      reader.rewind()

      val customerEvent : CustomerEvent = PurchaseAdapter.read(reader, customScalarAdapters)
      return CustomerEventField(
          typename = typename!!,
          customerEvent = customerEvent
      )
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerEventField) {
      writer.name("__typename")
      Adapters.StringAdapter.write(writer, customScalarAdapters, value.typename)

      PurchaseAdapter.write(writer, customScalarAdapters, value.customerEvent)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "__typename"
    )
}
