package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.FilterCollectionQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Adapter for FilterCollectionQuery.PageInfo. All four fields are required, so a response missing
 * any of them fails here.
 */
internal object PageInfoAdapter6 : b_2<FilterCollectionQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "hasNextPage",
        "hasPreviousPage",
        "nextCollectionId",
        "hasNextCollection",
    )

    /**
     * Branches 0 to 3 follow the order of RESPONSE_NAMES. Reordering that list without renumbering
     * the branches would store values in the wrong fields.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): FilterCollectionQuery.PageInfo {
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
        // Each !! throws NullPointerException if its field never arrived or came back null.
        return FilterCollectionQuery.PageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!,
            nextCollectionId = nextCollectionId!!,
            hasNextCollection = hasNextCollection!!,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: FilterCollectionQuery.PageInfo,
    ) {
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
