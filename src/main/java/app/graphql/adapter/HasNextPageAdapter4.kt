package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonSchedulesQuery.PageInfo
import w3.b_2
import w3.d_2
import w3.k_2

object HasNextPageAdapter4 : b_2<PageInfo> {
    private val responseNames: List<String> = listOf(
            "hasNextPage",
    )

    /**
     * hasNextPage is the only field. A response without it fails at the !! with
     * NullPointerException; it is not defaulted to false.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): PageInfo {
        var hasNextPage: Boolean? = null

        outer@ while(true) {
            when(reader.u1(responseNames)) {
                0 -> hasNextPage = d_2.f.b(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        return PageInfo(
                hasNextPage = hasNextPage!!,
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: PageInfo) {
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
    }
}
