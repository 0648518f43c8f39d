/*
 * Converts CollectionsQuery.PageInfo, two required booleans that report whether further pages
 * exist after or before the current one, to and from JSON.
 */
package app.graphql.adapter

import app.graphql.CollectionsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter4 : Adapter<CollectionsQuery.PageInfo> {
    private val RESPONSE_NAMES = listOf(
        "hasNextPage",
        "hasPreviousPage"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Any index other than 0 or 1 ends the loop, and the collected values are then
                // checked when the object is built.
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both flags are required. If either key was absent, its local variable stays null and the
        // !! throws a NullPointerException.
        return CollectionsQuery.PageInfo(
                hasNextPage = hasNextPage!!,
                hasPreviousPage = hasPreviousPage!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsQuery.PageInfo) {
        writer.name("hasNextPage")
        // Both keys are always written, giving for example
        // "hasNextPage":true,"hasPreviousPage":false inside the object the caller opens.
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

        writer.name("hasPreviousPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
