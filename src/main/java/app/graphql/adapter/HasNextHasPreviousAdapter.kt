/*
 * Reads and writes the page info of CollectionsWithPromotionQuery as two required booleans,
 * hasNextPage and hasPreviousPage. fromJson fills each one from whichever key selectName matches,
 * so the keys may arrive in any order. toJson always writes both, in list order.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPromotionQuery.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object HasNextHasPreviousAdapter : Adapter<PageInfo> {
    private val responseNames: List<String> = listOf(
            "hasNextPage",
            "hasPreviousPage",
    )

    /**
     * The reader must already be inside the object. Callers wrap this adapter with obj(), which
     * opens and closes the object around it.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null

        outer@ while(true) {
            when(reader.selectName(responseNames)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // Both flags are required: a response with only hasNextPage leaves hasPreviousPage null,
        // and its !! throws a NullPointerException.
        return PageInfo(
                hasNextPage = hasNextPage!!,
                hasPreviousPage = hasPreviousPage!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name("hasPreviousPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
