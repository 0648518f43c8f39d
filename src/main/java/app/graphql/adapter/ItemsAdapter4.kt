package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventsVenuesQuery
import w3.b_2
import w3.d_2
import w3.k_2

object ItemsAdapter4 : b_2<EventsVenuesQuery.DigitalContents> {
    private val responseNames: List<String> = listOf("items")

    override fun b(reader: f_2, customScalarAdapters: k_2): EventsVenuesQuery.DigitalContents {
        // The type lets the list itself be null, while its elements are non-null.
        var items: List<EventsVenuesQuery.Item>? = null
        loop@ while (true) {
            when (reader.u1(responseNames)) {
                0 -> {
                    items =
                            d_2.b(d_2.a(d_2.c(VenueRefAdapter, false))).b(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // When items is absent, DigitalContents is built with items null, and nothing checks it.
        return EventsVenuesQuery.DigitalContents(items = items)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventsVenuesQuery.DigitalContents) {
            writer.y0("items")
        // This is the same chain as b(), which keeps written output readable by b().
        d_2.b(d_2.a(d_2.c(VenueRefAdapter, false))).a(writer, customScalarAdapters, value.items)
    }
}
