package app.graphql.adapter

import app.graphql.NearVenueQuery
import app.collection.VenueAdapter5
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

object TypedNodeAdapter2 : b_2<NearVenueQuery.VenueNearGeolocation> {
    private val RESPONSE_NAMES =
            listOf("__typename")

    /**
     * Only __typename is matched in the loop. It is required, so a missing value throws
     * NullPointerException at construction.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): NearVenueQuery.VenueNearGeolocation {
        var _typename: String? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _typename = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment fields are read from the start of the same object
        reader.i()
        val _venue = VenueAdapter5.b(reader, customScalarAdapters)

        return NearVenueQuery.VenueNearGeolocation(
                typename = _typename!!,
                venue = _venue

        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: NearVenueQuery.VenueNearGeolocation) {
        writer.y0("__typename")
        d_2.a.a(writer, customScalarAdapters, value.typename)
        // Venue fields are written into this same object with no key of their own, mirroring how b
        // reads them.
        VenueAdapter5.a(writer, customScalarAdapters, value.venue)
    }
}
