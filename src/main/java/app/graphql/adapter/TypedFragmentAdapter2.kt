/*
 * Converts the customer venue returned by EventsVenuesQuery, pairing its __typename with a
 * fragment that CustomerVenueAdapter reads from the same JSON object. fromJson scans once for
 * __typename, rewinds, then lets CustomerVenueAdapter read the object from its start. toJson
 * writes __typename followed by the fragment's fields in one flat object.
 */
package app.graphql.adapter

import app.collection.CustomerVenueAdapter
import app.graphql.EventsVenuesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentAdapter2 : Adapter<EventsVenuesQuery.GetCustomerVenue> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventsVenuesQuery.GetCustomerVenue {
    var _typename: String? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Only __typename is taken in this pass; the fragment's fields are skipped here and read
        // after the rewind.
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment adapter reads the same object again from its start
    reader.rewind()
    val _customerVenue = CustomerVenueAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes !! throw here, after the fragment has already been read.
    return EventsVenuesQuery.GetCustomerVenue(__typename = _typename!!, customerVenue = _customerVenue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: EventsVenuesQuery.GetCustomerVenue
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Fragment fields are appended inside the object already holding __typename.
    CustomerVenueAdapter.toJson(writer, customScalarAdapters, value.customerVenue)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "__typename"
  )
}
