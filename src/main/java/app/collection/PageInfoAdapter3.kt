/*
 * Reads and writes CollectionPageInfo as an object with the two boolean paging flags, hasNextPage
 * and hasPreviousPage. Both flags are required when reading, and toJson writes both
 * unconditionally.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter3 : Adapter<CollectionPageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "hasPreviousPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionPageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null

        while (true) {
            // Keys may arrive in either order, and a repeated key overwrites the earlier value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing flag makes the !! throw instead of defaulting to false.
        return CollectionPageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionPageInfo) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name("hasPreviousPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
