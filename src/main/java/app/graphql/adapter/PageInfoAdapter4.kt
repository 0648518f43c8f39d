package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionsQuery
import w3.b_2
import w3.d_2
import w3.k_2

object PageInfoAdapter4 : b_2<CollectionsQuery.PageInfo> {
    private val RESPONSE_NAMES = listOf(
        "hasNextPage",
        "hasPreviousPage"
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): CollectionsQuery.PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null

        while (true) {
            // Branch numbers follow the order of RESPONSE_NAMES.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> hasNextPage = d_2.f.b(reader, customScalarAdapters)
                1 -> hasPreviousPage = d_2.f.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both flags are required. A missing hasNextPage or hasPreviousPage makes !! throw
        // NullPointerException rather than defaulting to false.
        return CollectionsQuery.PageInfo(
                hasNextPage = hasNextPage!!,
                hasPreviousPage = hasPreviousPage!!
        )
    }

    /**
     * Both keys are always written, so the output carries everything b requires.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: CollectionsQuery.PageInfo) {
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)

        writer.y0("hasPreviousPage")
        d_2.f.a(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
