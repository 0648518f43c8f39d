package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.OrdersUpdatesQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Adapter for OrdersUpdatesQuery.State. Both flags are required booleans.
 */
internal object CancelStatusAdapter : b_2<OrdersUpdatesQuery.State> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "isCanceled",
        "isMoved",
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): OrdersUpdatesQuery.State {
        var isCanceled: Boolean? = null
        var isMoved: Boolean? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> isCanceled = d_2.f.b(reader, customScalarAdapters)
                1 -> isMoved = d_2.f.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A null or absent isCanceled or isMoved throws NullPointerException here instead of
        // defaulting to false.
        return OrdersUpdatesQuery.State(
            isCanceled = isCanceled!!,
            isMoved = isMoved!!,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: OrdersUpdatesQuery.State,
    ) {
        writer.y0("isCanceled")
        d_2.f.a(writer, customScalarAdapters, value.isCanceled)
        writer.y0("isMoved")
        d_2.f.a(writer, customScalarAdapters, value.isMoved)
    }
}
