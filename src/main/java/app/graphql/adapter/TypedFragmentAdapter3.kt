/*
 * Reads and writes the CustomerEvent of CustomerEventQuery, which pairs __typename with fields
 * that PurchaseAdapter reads from the same JSON object. fromJson makes two passes. The first picks
 * out only __typename, then reader.rewind() returns to the start of the object so PurchaseAdapter
 * can read it from the beginning. toJson writes both parts into one flat object.
 */
package app.graphql.adapter

import app.collection.CustomerEvent
import app.collection.PurchaseAdapter
import app.graphql.CustomerEventQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentAdapter3 : Adapter<CustomerEventQuery.CustomerEvent> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerEventQuery.CustomerEvent {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without rewind, PurchaseAdapter would start after the names the first pass consumed and
      // would miss them. The reader must therefore support rewinding.
      reader.rewind()

      val customerEvent : CustomerEvent = PurchaseAdapter.fromJson(reader, customScalarAdapters)
      return CustomerEventQuery.CustomerEvent(
          __typename = typename!!,
          customerEvent = customerEvent
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerEventQuery.CustomerEvent) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before this call, so PurchaseAdapter's fields land beside __typename in
      // the same object.
      PurchaseAdapter.toJson(writer, customScalarAdapters, value.customerEvent)
    }

    private val RESPONSE_NAMES : List<String> = listOf(
        "__typename"
    )
}
