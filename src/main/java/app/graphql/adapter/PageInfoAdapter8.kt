package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object PageInfoAdapter8 : b_2<FilterCollectionWithPresaleQuery.PageInfo> {
    /**
     * The branch indices 0 to 3 follow this order, so the list and the when below must change
     * together.
     */
    private val RESPONSE_NAMES = listOf("hasNextPage", "hasPreviousPage", "nextCollectionId", "hasNextCollection")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): FilterCollectionWithPresaleQuery.PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        var nextCollectionId: Int? = null
        var hasNextCollection: Boolean? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> hasNextPage = d_2.f.b(reader, customScalarAdapters)
                1 -> hasPreviousPage = d_2.f.b(reader, customScalarAdapters)
                2 -> nextCollectionId = d_2.b.b(reader, customScalarAdapters)
                3 -> hasNextCollection = d_2.f.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // All four fields are required, and each !! throws a NullPointerException when its field
        // was absent or null. This means nextCollectionId must be present even when
        // hasNextCollection is false.
        return FilterCollectionWithPresaleQuery.PageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!,
            nextCollectionId = nextCollectionId!!,
            hasNextCollection = hasNextCollection!!,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: FilterCollectionWithPresaleQuery.PageInfo,
    ) {
        // Fields are written in the same order as RESPONSE_NAMES.
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)

        writer.y0("hasPreviousPage")
        d_2.f.a(writer, customScalarAdapters, value.hasPreviousPage)

        writer.y0("nextCollectionId")
        d_2.b.a(writer, customScalarAdapters, value.nextCollectionId)

        writer.y0("hasNextCollection")
        d_2.f.a(writer, customScalarAdapters, value.hasNextCollection)
    }
}
