package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.PurchaseAdapter
import app.graphql.EventsVenuesQuery
import w3.b_2
import w3.d_2
import w3.k_2

object TypenameNodeAdapter : b_2<EventsVenuesQuery.CustomerEvent> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    /**
     * __typename is read first, then the same object is read again by PurchaseAdapter.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): EventsVenuesQuery.CustomerEvent {
        var typename: String? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> typename = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Back to the start of the object so the fragment adapter reads all of its fields
        reader.i()
        val purchase = PurchaseAdapter.b(reader, customScalarAdapters)

        // typename!! throws NullPointerException when the object carries no __typename.
        return EventsVenuesQuery.CustomerEvent(
                typename = typename!!,
                purchase = purchase
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventsVenuesQuery.CustomerEvent) {
        writer.y0("__typename")
        d_2.a.a(writer, customScalarAdapters, value.typename)

        // Purchase fields follow __typename in the written object, matching the read order.
        PurchaseAdapter.a(writer, customScalarAdapters, value.purchase)
    }
}
