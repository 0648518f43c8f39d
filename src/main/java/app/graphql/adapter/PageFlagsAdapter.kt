package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CollectionsWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Two-field PageInfo for CollectionsWithPresaleQuery. Unlike FilterCollectionQuery's PageInfo, it
 * has no nextCollectionId or hasNextCollection.
 */
internal object PageFlagsAdapter : b_2<CollectionsWithPresaleQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "hasNextPage",
        "hasPreviousPage",
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): CollectionsWithPresaleQuery.PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> hasNextPage = d_2.f.b(reader, customScalarAdapters)
                1 -> hasPreviousPage = d_2.f.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both flags are required. A missing or null one throws NullPointerException instead of
        // being taken as false.
        return CollectionsWithPresaleQuery.PageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: CollectionsWithPresaleQuery.PageInfo,
    ) {
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
        writer.y0("hasPreviousPage")
        d_2.f.a(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
