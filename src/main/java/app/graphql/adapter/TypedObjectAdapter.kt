/*
 * Builds CustomerVenueQuery.Get_customer_venue from a JSON object that holds __typename together
 * with the fields of a fragment parsed by CustomerVenueAdapter. fromJson first loops over the keys
 * looking only for __typename, then rewinds and hands the whole object to CustomerVenueAdapter.
 * toJson writes __typename followed by the fragment's own fields, all in one object.
 */
package app.graphql.adapter

import app.collection.CustomerVenueAdapter
import app.graphql.CustomerVenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedObjectAdapter : Adapter<CustomerVenueQuery.Get_customer_venue> {
  private val RESPONSE_NAMES =
      listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerVenueQuery.Get_customer_venue {
    // Required: a response without __typename fails at __typename!! with NullPointerException.
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment fields are read again from the start of the object.
    reader.rewind()
    // The __typename loop has already moved past the object's keys, so rewind() must come before
    // this call. Without it, CustomerVenueAdapter would find no keys left.
    val customerVenue = CustomerVenueAdapter.fromJson(reader, customScalarAdapters)

    return CustomerVenueQuery.Get_customer_venue(
      __typename = __typename!!,
      customerVenue = customerVenue
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CustomerVenueQuery.Get_customer_venue
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // The fragment writes its fields directly into the current object, next to __typename.
    CustomerVenueAdapter.toJson(writer, customScalarAdapters, value.customerVenue)
  }
}
