package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object RatingSummaryAdapter : b_2<EventDetailByIdWithPresaleQuery.Rating> {
    private val RESPONSE_NAMES = listOf("average", "ranges", "total")

    override fun b(reader: f_2, customScalarAdapters: k_2): EventDetailByIdWithPresaleQuery.Rating {
        var average: EventDetailByIdWithPresaleQuery.Average? = null
        var ranges: List<EventDetailByIdWithPresaleQuery.Range>? = null
        var total: Int? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> average = d_2.d(RatingsAdapter).b(reader, customScalarAdapters)
                // Neither the list nor its elements are wrapped for null, so ranges must be
                // present and every element must be an object.
                1 -> ranges = d_2.a(d_2.d(RangeAdapter)).b(reader, customScalarAdapters)
                2 -> total = d_2.b.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // All three fields are required, and any missing one throws NullPointerException.
        return EventDetailByIdWithPresaleQuery.Rating(
            average = average!!,
            ranges = ranges!!,
            total = total!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventDetailByIdWithPresaleQuery.Rating) {
        writer.y0("average")
        d_2.d(RatingsAdapter).a(writer, customScalarAdapters, value.average)

        writer.y0("ranges")
        d_2.a(d_2.d(RangeAdapter)).a(writer, customScalarAdapters, value.ranges)

        writer.y0("total")
        d_2.b.a(writer, customScalarAdapters, value.total)
    }
}
