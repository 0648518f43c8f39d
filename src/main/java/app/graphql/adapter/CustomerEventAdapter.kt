package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventsVenuesQuery
import w3.b_2
import w3.d_2
import w3.k_2

object CustomerEventAdapter : b_2<EventsVenuesQuery.Data> {
    /**
     * Each name's position in this list is its branch number in b(), so reordering or inserting a
     * name changes which adapter reads each field.
     */
    private val responseNames: List<String> = listOf("CustomerEvent", "get_customer_venues", "digitalContents")
    
    override fun b(reader: f_2, customScalarAdapters: k_2): EventsVenuesQuery.Data {
        var customerEvent: List<EventsVenuesQuery.CustomerEvent>? = null
        var getCustomerVenues: List<EventsVenuesQuery.CustomerVenue>? = null
        var digitalContents: EventsVenuesQuery.DigitalContents? = null
        while (true) {
            // Any index other than 0, 1 or 2 ends the loop.
            when (reader.u1(responseNames)) {
                0 -> {
                    customerEvent =
                            d_2.a(
                                    d_2.c(TypenameNodeAdapter, true)).b(reader,
                            customScalarAdapters)
                }
                1 -> {
                    getCustomerVenues =
                            d_2.a(
                                    d_2.c(TypedFragmentAdapter2, true)).b(reader,
                            customScalarAdapters)
                }
                2 -> {
                    digitalContents = d_2.b(d_2.c(ItemsAdapter4, false)).b(reader, customScalarAdapters)
                }
                else -> break
            }
        }
        // customerEvent and customerVenues are required, and !! throws if either never arrived.
        // digitalContents stays null when absent.
        return EventsVenuesQuery.Data(customerEvent = customerEvent!!, customerVenues =
                getCustomerVenues!!, digitalContents = digitalContents)
    }
    
    override fun a(writer: g_2, customScalarAdapters: k_2,
            value: EventsVenuesQuery.Data) {
        // Keys are written in responseNames order, each with the same adapter chain b() uses for
        // that field.
        writer.y0("CustomerEvent")
        d_2.a(d_2.c(TypenameNodeAdapter, true)).a(writer,
                customScalarAdapters, value.customerEvent)
        writer.y0("get_customer_venues")
        d_2.a(d_2.c(TypedFragmentAdapter2, true)).a(writer,
                customScalarAdapters, value.customerVenues)
        writer.y0("digitalContents")
        d_2.b(d_2.c(ItemsAdapter4, false)).a(writer, customScalarAdapters,
                value.digitalContents)
    }
}
