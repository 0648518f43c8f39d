package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CustomerVenueQuery
import w3.b_2
import w3.d_2
import w3.k_2

object VenueRefAdapter2 : b_2<CustomerVenueQuery.CustomerVenueQueryVenueRef> {

    /**
     * The response key id fills itemId. Index 0 is id and index 1 is venue_id.
     */
    private val RESPONSE_NAMES = listOf("id", "venue_id")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): CustomerVenueQuery.CustomerVenueQueryVenueRef {
        var itemId: Any? = null
        var venueId: Any? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> itemId = d_2.g.b(reader, customScalarAdapters)
                1 -> venueId = d_2.m.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // itemId is required and throws NullPointerException when absent. venueId may stay null.
        return CustomerVenueQuery.CustomerVenueQueryVenueRef(itemId = itemId!!, venueId = venueId)
    }

    override fun a(
        writer: g_2, customScalarAdapters: k_2,
        value: CustomerVenueQuery.CustomerVenueQueryVenueRef
    ) {
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.itemId)
        writer.y0("venue_id")
        d_2.m.a(writer, customScalarAdapters, value.venueId)
    }
}
