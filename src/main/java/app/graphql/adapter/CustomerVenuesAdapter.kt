/*
 * Reads and writes the Data root of CustomerVenueQuery, which holds two lists. The elements of
 * get_customer_venues are parsed by TypedObjectAdapter, and the elements of Dlc by
 * VenueRefAdapter2. Both keys are required, and toJson emits them in the same order as
 * RESPONSE_NAMES.
 */
package app.graphql.adapter

import app.graphql.CustomerVenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object CustomerVenuesAdapter : Adapter<CustomerVenueQuery.Data> {

    private val RESPONSE_NAMES = listOf("get_customer_venues", "Dlc")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CustomerVenueQuery.Data {
        var customer: List<CustomerVenueQuery.Get_customer_venue>? = null
        var customVenueRefs: List<CustomerVenueQuery.Dlc>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Each array element is read through a buffered obj(true) wrapper, while the Dlc
                // elements on the next line use an unbuffered obj().
                0 -> customer = TypedObjectAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                1 -> customVenueRefs = VenueRefAdapter2.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The arguments are positional: the customer list comes first and the Dlc list second. If
        // either key is absent, its !! throws NullPointerException.
        return CustomerVenueQuery.Data(customer!!, customVenueRefs!!)
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerVenueQuery.Data
    ) {
        writer.name("get_customer_venues")
        // The list written under get_customer_venues comes from value.customerVenues, the model's
        // name for it.
        TypedObjectAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.customerVenues)
        writer.name("Dlc")
        VenueRefAdapter2.obj().list().toJson(writer, customScalarAdapters, value.dlc)
    }
}
