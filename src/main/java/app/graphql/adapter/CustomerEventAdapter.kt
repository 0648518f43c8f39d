/*
 * Decodes and encodes the root data of the events and venues query: a list of customer events, a
 * list of customer venues and an optional digital contents object. Each name's index in
 * responseNames selects one branch. Events go through TypenameNodeAdapter, venues through
 * TypedFragmentAdapter2, and digital contents through ItemsAdapter4. toJson writes the three
 * fields in the same order.
 */
package app.graphql.adapter

import app.graphql.EventsVenuesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CustomerEventAdapter : Adapter<EventsVenuesQuery.Data> {
    private val responseNames: List<String> = listOf("CustomerEvent", "get_customer_venues", "digitalContents")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventsVenuesQuery.Data {
        var customerEvent: List<EventsVenuesQuery.CustomerEvent>? = null
        var getCustomerVenues: List<EventsVenuesQuery.GetCustomerVenue>? = null
        var digitalContents: EventsVenuesQuery.DigitalContents? = null
        // selectName returns the index of a listed name, and any other result ends the loop, so
        // the three fields may arrive in any order.
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    customerEvent =
                            TypenameNodeAdapter.obj(true).list().fromJson(reader,
                            customScalarAdapters)
                }
                1 -> {
                    getCustomerVenues =
                            TypedFragmentAdapter2.obj(true).list().fromJson(reader,
                            customScalarAdapters)
                }
                2 -> {
                    digitalContents = ItemsAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
                }
                else -> break
            }
        }
        // customerEvents and customerVenues are required, so if either key was absent the !!
        // throws NullPointerException. A missing digitalContents just stays null.
        return EventsVenuesQuery.Data(customerEvents = customerEvent!!, customerVenues =
                getCustomerVenues!!, digitalContents = digitalContents)
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
            value: EventsVenuesQuery.Data) {
        writer.name("CustomerEvent")
        TypenameNodeAdapter.obj(true).list().toJson(writer,
                customScalarAdapters, value.customerEvents)
        writer.name("get_customer_venues")
        TypedFragmentAdapter2.obj(true).list().toJson(writer,
                customScalarAdapters, value.customerVenues)
        writer.name("digitalContents")
        ItemsAdapter4.obj().nullable().toJson(writer, customScalarAdapters,
                value.digitalContents)
    }
}
