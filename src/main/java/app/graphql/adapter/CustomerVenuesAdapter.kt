package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CustomerVenueQuery
import w3.b_2
import w3.d_2
import w3.k_2

object CustomerVenuesAdapter : b_2<CustomerVenueQuery.CustomerVenueQueryData> {

    /**
     * Index 0 fills customer and index 1 fills customVenueRefs, so this order must match the when
     * branches.
     */
    private val RESPONSE_NAMES = listOf("get_customer_venues", "Dlc")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): CustomerVenueQuery.CustomerVenueQueryData {
        var customer: List<Any?>? = null
        var customVenueRefs: List<CustomerVenueQuery.CustomerVenueQueryVenueRef>? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> customer = d_2.a(d_2.c(TypedObjectAdapter, true)).b(reader, customScalarAdapters)
                1 -> customVenueRefs = d_2.a(d_2.c(VenueRefAdapter2)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both lists are required, and a missing key throws NullPointerException. The writer emits
        // these two keys from value.customerVenues and value.dlc.
        return CustomerVenueQuery.CustomerVenueQueryData(customer!!, customVenueRefs!!)
    }

    override fun a(
        writer: g_2, customScalarAdapters: k_2, value: CustomerVenueQuery.CustomerVenueQueryData
    ) {
        writer.y0("get_customer_venues")
        d_2.a(d_2.c(TypedObjectAdapter, true)).a(writer, customScalarAdapters, value.customerVenues)
        writer.y0("Dlc")
        d_2.a(d_2.c(VenueRefAdapter2)).a(writer, customScalarAdapters, value.dlc)
    }
}
