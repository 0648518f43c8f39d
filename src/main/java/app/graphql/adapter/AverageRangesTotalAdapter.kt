package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdQuery.Average
import app.graphql.EventDetailByIdQuery.Range
import app.graphql.EventDetailByIdQuery.Rating
import w3.b_2
import w3.d_2
import w3.k_2

object AverageRangesTotalAdapter : b_2<Rating> {
    private val responseNames: List<String> = listOf(
            "average",
            "ranges",
            "total",
    )

    /**
     * All three fields are required. ranges is a non-null list of non-null Range entries.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): Rating {
        var average: Average? = null
        var ranges: List<Range>? = null
        var total: Int? = null

        outer@ while(true) {
            when(reader.u1(responseNames)) {
                0 -> average = d_2.d(RatingScoresAdapter).b(reader, customScalarAdapters)
                // Each entry goes through TitleTotalAdapter, so every Range needs its own title
                // and total.
                1 -> ranges = d_2.a(d_2.d(TitleTotalAdapter)).b(reader, customScalarAdapters)
                2 -> total = d_2.b.b(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // Any missing field throws NullPointerException here. An empty ranges list is accepted.
        return Rating(
                average = average!!,
                ranges = ranges!!,
                total = total!!,
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: Rating) {
        writer.y0("average")
        d_2.d(RatingScoresAdapter).a(writer, customScalarAdapters, value.average)
        writer.y0("ranges")
        d_2.a(d_2.d(TitleTotalAdapter)).a(writer, customScalarAdapters, value.ranges)
        writer.y0("total")
        d_2.b.a(writer, customScalarAdapters, value.total)
    }
}
