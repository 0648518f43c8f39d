package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionsWithPromotionQuery.CollectionsPageInfo
import w3.b_2
import w3.d_2
import w3.k_2

object HasNextHasPreviousAdapter : b_2<CollectionsPageInfo> {
    private val responseNames: List<String> = listOf(
            "hasNextPage",
            "hasPreviousPage",
    )

    /**
     * Both flags are required; neither one defaults to false when it is missing.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): CollectionsPageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null

        outer@ while(true) {
            when(reader.u1(responseNames)) {
                0 -> hasNextPage = d_2.f.b(reader, customScalarAdapters)
                1 -> hasPreviousPage = d_2.f.b(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // If either flag never arrived, its !! throws NullPointerException. A page info carrying
        // only hasNextPage fails.
        return CollectionsPageInfo(
                hasNextPage = hasNextPage!!,
                hasPreviousPage = hasPreviousPage!!,
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: CollectionsPageInfo) {
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
        writer.y0("hasPreviousPage")
        d_2.f.a(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
