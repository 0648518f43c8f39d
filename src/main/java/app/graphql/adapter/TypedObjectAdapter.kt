package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.CustomerVenueAdapter
import app.graphql.CustomerVenueQuery
import w3.b_2
import w3.d_2
import w3.k_2

object TypedObjectAdapter : b_2<CustomerVenueQuery.CustomerVenueQueryEntry> {
  private val RESPONSE_NAMES =
      listOf("__typename")

  /**
   * The loop ends on any result other than 0, which is the index of "__typename" in
   * RESPONSE_NAMES. A repeated __typename keeps its last value.
   */
  override fun b(reader: f_2, customScalarAdapters: k_2):
      CustomerVenueQuery.CustomerVenueQueryEntry {
    var __typename: String? = null

    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __typename = d_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment fields are read again from the start of the object.
    reader.i()
    val customerVenue = CustomerVenueAdapter.b(reader, customScalarAdapters)

    // Throws NullPointerException when __typename never appeared.
    return CustomerVenueQuery.CustomerVenueQueryEntry(
      typename = __typename!!,
      customerVenue = customerVenue
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: CustomerVenueQuery.CustomerVenueQueryEntry
  ) {
    writer.y0("__typename")
    d_2.a.a(writer, customScalarAdapters, value.typename)

    CustomerVenueAdapter.a(writer, customScalarAdapters, value.customerVenue)
  }
}
