/*
 * Reads and writes the PersonSchedulesQuery page info, which holds one required boolean,
 * hasNextPage. ItemsPageInfoAdapter2 uses this adapter through obj() for its pageInfo key.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesQuery.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object HasNextPageAdapter4 : Adapter<PageInfo> {
    private val responseNames: List<String> = listOf(
            "hasNextPage",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
        var hasNextPage: Boolean? = null

        // Keys are read until selectName gives a result other than 0. If the same key is matched
        // twice, the later value replaces the earlier one.
        outer@ while(true) {
            when(reader.selectName(responseNames)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // A missing hasNextPage leaves the local null, so this !! throws a NullPointerException.
        return PageInfo(
                hasNextPage = hasNextPage!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
}
