package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.VenueAdapter5
import app.graphql.VenueQuery
import w3.b_2
import w3.d_2
import w3.k_2

object TypedInfoAdapter : b_2<VenueQuery.VenueDetails> {
  private val RESPONSE_NAMES =
      listOf("__typename")

  /**
   * The loop ends on any result other than 0, the index of "__typename". A repeated name keeps its
   * last value.
   */
  override fun b(reader: f_2, customScalarAdapters: k_2):
      VenueQuery.VenueDetails {
    var __typename: String? = null

    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __typename = d_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment fields are read again from the start of the object.
    reader.i()
    val venue = VenueAdapter5.b(reader, customScalarAdapters)

    // __typename is required; !! throws NullPointerException when it never appeared.
    return VenueQuery.VenueDetails(
      __typename = __typename!!,
      venue = venue
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: VenueQuery.VenueDetails
  ) {
    writer.y0("__typename")
    d_2.a.a(writer, customScalarAdapters, value.__typename)

    VenueAdapter5.a(writer, customScalarAdapters, value.venue)
  }
}
