/*
 * Converts FilterCollectionQuery.PageInfo to and from JSON. It carries three booleans about paging
 * plus an integer nextCollectionId. AnnouncementCollectionAdapter reaches it through obj() for its
 * pageInfo field, so the surrounding braces are handled there and this adapter deals only with the
 * fields inside. fromJson reads the fields in any order, and toJson writes them in list order.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object PageInfoAdapter6 : Adapter<FilterCollectionQuery.PageInfo> {
    /**
     * Order matters here, because the four when branches rely on positions 0 to 3 of these names.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "hasNextPage",
        "hasPreviousPage",
        "nextCollectionId",
        "hasNextCollection",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterCollectionQuery.PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        var nextCollectionId: Int? = null
        var hasNextCollection: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // IntAdapter reads a JSON number into an Int. nextCollectionId has no nullable()
                // wrapper, so the field must hold a number rather than null.
                2 -> nextCollectionId = IntAdapter.fromJson(reader, customScalarAdapters)
                3 -> hasNextCollection = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // All four values are required. For example, a response with hasNextPage, hasPreviousPage
        // and hasNextCollection but no nextCollectionId throws NullPointerException here.
        return FilterCollectionQuery.PageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!,
            nextCollectionId = nextCollectionId!!,
            hasNextCollection = hasNextCollection!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FilterCollectionQuery.PageInfo,
    ) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name("hasPreviousPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
        writer.name("nextCollectionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.nextCollectionId)
        writer.name("hasNextCollection")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextCollection)
    }
}
