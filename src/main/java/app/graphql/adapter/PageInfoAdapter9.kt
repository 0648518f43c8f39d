package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

object PageInfoAdapter9 : b_2<FilterCollectionWithPromotionQuery.PageInfo> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): FilterCollectionWithPromotionQuery.PageInfo {
        // All four fields are required, and none has a default.
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        var nextCollectionId: Int? = null
        var hasNextCollection: Boolean? = null
        loop@ while (true) {
            // Branch numbers follow RESPONSE_NAMES, so reorder both together. A repeated field
            // keeps its last value.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> hasNextPage = d_2.f.b(reader, customScalarAdapters)
                1 -> hasPreviousPage = d_2.f.b(reader, customScalarAdapters)
                2 -> nextCollectionId = d_2.b.b(reader, customScalarAdapters)
                3 -> hasNextCollection = d_2.f.b(reader,
                    customScalarAdapters)
                else -> break@loop
            }
        }
        // If any field never arrived, its !! throws NullPointerException. A partial page info
        // therefore fails the whole read instead of falling back to false or 0.
        return FilterCollectionWithPromotionQuery.PageInfo(
            hasNextPage!!,
            hasPreviousPage!!,
            nextCollectionId!!,
            hasNextCollection!!
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: FilterCollectionWithPromotionQuery.PageInfo
    ) {
        // Every field is written under the name b reads, so output from a can be read back.
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
        writer.y0("hasPreviousPage")
        d_2.f.a(writer, customScalarAdapters, value.hasPreviousPage)
        writer.y0("nextCollectionId")
        d_2.b.a(writer, customScalarAdapters, value.nextCollectionId)
        writer.y0("hasNextCollection")
        d_2.f.a(writer, customScalarAdapters, value.hasNextCollection)
    }

    private val RESPONSE_NAMES = listOf("hasNextPage", "hasPreviousPage", "nextCollectionId",
        "hasNextCollection")
}
