/*
 * Reads and writes the PageInfo type of FilterCollectionWithPresaleQuery, which holds four
 * required scalars: three booleans and one integer. fromJson collects them in any order and builds
 * the object only if all four were seen. toJson writes them back in list order.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter8 : Adapter<FilterCollectionWithPresaleQuery.PageInfo> {
    /**
     * Each name's position here is its branch number in fromJson; for example, nextCollectionId is
     * index 2 and is read with IntAdapter.
     */
    private val RESPONSE_NAMES = listOf("hasNextPage", "hasPreviousPage", "nextCollectionId", "hasNextCollection")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): FilterCollectionWithPresaleQuery.PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        var nextCollectionId: Int? = null
        var hasNextCollection: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // IntAdapter reads the value as an Int; because no nullable wrapper is used, a
                // JSON null fails here.
                2 -> nextCollectionId = IntAdapter.fromJson(reader, customScalarAdapters)
                3 -> hasNextCollection = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // All four are forced with !!, so a response missing any one name (for example, no
        // hasNextCollection) throws NullPointerException instead of returning partial paging data.
        return FilterCollectionWithPresaleQuery.PageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!,
            nextCollectionId = nextCollectionId!!,
            hasNextCollection = hasNextCollection!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FilterCollectionWithPresaleQuery.PageInfo,
    ) {
        // Writes name/value pairs only, in RESPONSE_NAMES order; the enclosing object braces come
        // from the caller.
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
