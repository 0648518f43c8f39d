package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RateContentMutation
import w3.b_2
import w3.d_2
import w3.k_2

object ReviewAdapter2 : b_2<RateContentMutation.SetRating> {

    /**
     * Indices 0 to 3 map to id, customer_id, rate and message, in that order.
     */
    private val RESPONSE_NAMES = listOf("id", "customer_id", "rate", "message")

    override fun b(reader: f_2, customScalarAdapters: k_2): RateContentMutation.SetRating {
        var id: Any? = null
        var customerId: Any? = null
        var rate: Any? = null
        var message: String? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.g.b(reader, customScalarAdapters)
                1 -> customerId = d_2.g.b(reader, customScalarAdapters)
                2 -> rate = d_2.m.b(reader, customScalarAdapters)
                3 -> message = d_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only id and customerId are required. rate and message pass through as null when absent.
        return RateContentMutation.SetRating(id = id!!, customerId = customerId!!, rate = rate, message = message)
    }

    override fun a(
        writer: g_2, customScalarAdapters: k_2, value: RateContentMutation.SetRating
    ) {
        // All four keys are always written, including rate and message when their values are null.
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)
        writer.y0("customer_id")
        d_2.g.a(writer, customScalarAdapters, value.customerId)
        writer.y0("rate")
        d_2.m.a(writer, customScalarAdapters, value.rate)
        writer.y0("message")
        d_2.i.a(writer, customScalarAdapters, value.message)
    }
}
