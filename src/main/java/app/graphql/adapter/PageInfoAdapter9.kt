/*
 * Reads and writes the paging block of FilterCollectionWithPromotionQuery. It holds two page
 * flags, the next collection id and a flag for whether another collection follows. All four fields
 * are required, so fromJson rejects an object that lacks any of them, and toJson always writes all
 * four.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter9 : Adapter<FilterCollectionWithPromotionQuery.PageInfo> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): FilterCollectionWithPromotionQuery.PageInfo {
        // The nullable locals record whether each key was seen. The PageInfo fields are non-null,
        // so only the final !! checks decide whether a key was present.
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        var nextCollectionId: Int? = null
        var hasNextCollection: Boolean? = null
        loop@ while (true) {
            // Branch numbers are positions in RESPONSE_NAMES, and keys may arrive in any order.
            // For example, the key "nextCollectionId" gives 2 and is read as an Int.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> nextCollectionId = IntAdapter.fromJson(reader, customScalarAdapters)
                3 -> hasNextCollection = BooleanAdapter.fromJson(reader,
                    customScalarAdapters)
                else -> break@loop
            }
        }
        // Arguments are evaluated in order, and each !! throws NullPointerException when its key
        // was absent. For example, a page info with only "hasNextPage" and "hasPreviousPage" fails
        // at nextCollectionId.
        return FilterCollectionWithPromotionQuery.PageInfo(
            hasNextPage!!,
            hasPreviousPage!!,
            nextCollectionId!!,
            hasNextCollection!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FilterCollectionWithPromotionQuery.PageInfo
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

    private val RESPONSE_NAMES = listOf("hasNextPage", "hasPreviousPage", "nextCollectionId",
        "hasNextCollection")
}
