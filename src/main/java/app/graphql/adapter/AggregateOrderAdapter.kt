package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.OrderQuery
import w3.b_2
import w3.d_2
import w3.k_2

object AggregateOrderAdapter : b_2<OrderQuery.Data> {
    private val RESPONSE_NAMES = listOf(
        "AggregateOrder"
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): OrderQuery.Data {
        var aggregateOrder: OrderQuery.AggregateOrder? = null

        // If AggregateOrder is never matched, aggregateOrder stays null. The field is nullable, so
        // no error is raised.
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> aggregateOrder = d_2.b(d_2.c(TypedRefAdapter, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        return OrderQuery.Data(
                aggregateOrder = aggregateOrder
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: OrderQuery.Data) {
        writer.y0("AggregateOrder")
        // This uses the same key and adapter chain as the reader, so written output parses back
        // through b.
        d_2.b(d_2.c(TypedRefAdapter, true)).a(writer, customScalarAdapters, value.aggregateOrder)
    }
}
