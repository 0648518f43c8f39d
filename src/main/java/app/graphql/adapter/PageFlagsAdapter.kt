/*
 * Converts the two paging flags of CollectionsWithPresaleQuery.PageInfo between JSON and the
 * Kotlin class. It reads the fields in whatever order the response gives and writes them in list
 * order.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object PageFlagsAdapter : Adapter<CollectionsWithPresaleQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "hasNextPage",
        "hasPreviousPage",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsWithPresaleQuery.PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        while (true) {
            // Index 0 maps to hasNextPage and 1 to hasPreviousPage, mirroring RESPONSE_NAMES. Any
            // other result from selectName exits the loop with whatever has been read so far.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Neither flag has a default: a response without one fails here with NullPointerException
        // instead of being treated as false.
        return CollectionsWithPresaleQuery.PageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionsWithPresaleQuery.PageInfo,
    ) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name("hasPreviousPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
