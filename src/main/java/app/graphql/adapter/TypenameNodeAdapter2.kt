package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.OrderAdapter
import app.graphql.OrdersQuery
import w3.b_2
import w3.d_2
import w3.k_2

object TypenameNodeAdapter2 : b_2<OrdersQuery.AggregateOrder> {
    private val responseNames: List<String> = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: k_2): OrdersQuery.AggregateOrder {
        var typename: String? = null
        loop@ while (true) {
            when (reader.u1(responseNames)) {
                0 -> {
                    typename = d_2.a.b(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // Rewind so the fragment adapter reads the same object from its start
        reader.i()
        // OrderAdapter reads from the same reader after the __typename pass, so both values
        // describe one object.
        val order = OrderAdapter.b(reader, customScalarAdapters)
        // If __typename was missing, !! throws here, after OrderAdapter has already consumed its
        // fields.
        return OrdersQuery.AggregateOrder(__typename = typename!!, order = order)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: OrdersQuery.AggregateOrder) {
            // Only __typename is written here. OrderAdapter then adds its own fields to the same
            // object.
            writer.y0("__typename")
            d_2.a.a(writer, customScalarAdapters, value.__typename)
        OrderAdapter.a(writer, customScalarAdapters, value.order)
    }
}
