/*
 * Converts the page info block of the announcement card search query between JSON and
 * SearchAnnouncementCardWithPromotionQuery.PageInfo, where both flags are required.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter2: Adapter<SearchAnnouncementCardWithPromotionQuery.PageInfo> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchAnnouncementCardWithPromotionQuery.PageInfo {
        // Both flags start as null so that a missing key can be told apart from false. If either
        // is absent when the object ends, for example with {"hasNextPage": true} alone, the !!
        // below throws a NullPointerException.
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        while(true) {
            // Branches 0 and 1 follow the order of RESPONSE_NAMES, and any other index ends the
            // loop.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SearchAnnouncementCardWithPromotionQuery.PageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardWithPromotionQuery.PageInfo,
    ) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name("hasPreviousPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }

    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "hasPreviousPage")
}
