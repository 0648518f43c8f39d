package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.OrdersQuery
import w3.b_2
import w3.d_2
import w3.k_2

object AggregateOrderListAdapter : b_2<OrdersQuery.Data> {
    private val responseNames: List<String> = listOf("AggregateOrderList")

    override fun b(reader: f_2, customScalarAdapters: k_2): OrdersQuery.Data {
        // The value is a list of lists, and each inner element is an AggregateOrder read by
        // TypenameNodeAdapter2.
        var aggregateOrderList: List<List<OrdersQuery.AggregateOrder>>? = null
        loop@ while (true) {
            when (reader.u1(responseNames)) {
                0 -> {
                    aggregateOrderList =
                            d_2.a(d_2.a(d_2.c(TypenameNodeAdapter2, true))).b(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // !! throws if AggregateOrderList never appeared in the object.
        return OrdersQuery.Data(aggregateOrderList = aggregateOrderList!!)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: OrdersQuery.Data) {
            writer.y0("AggregateOrderList")
        // This mirrors the two-level nesting in b(), so changing one side alone breaks reading
        // back what was written.
        d_2.a(d_2.a(d_2.c(TypenameNodeAdapter2, true))).a(writer, customScalarAdapters, value.aggregateOrderList)
    }
}
