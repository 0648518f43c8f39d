package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdQuery.Range
import w3.b_2
import w3.d_2
import w3.k_2

object TitleTotalAdapter : b_2<Range> {
    private val responseNames: List<String> = listOf(
            "title",
            "total",
    )

    /**
     * Both title and total are required. If either never arrives, its !! below throws
     * NullPointerException.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): Range {
        var title: String? = null
        var total: Int? = null

        outer@ while(true) {
            when(reader.u1(responseNames)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                1 -> total = d_2.b.b(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        return Range(
                title = title!!,
                total = total!!,
        )
    }

    /**
     * Keys are written in the same order as responseNames.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: Range) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("total")
        d_2.b.a(writer, customScalarAdapters, value.total)
    }
}
