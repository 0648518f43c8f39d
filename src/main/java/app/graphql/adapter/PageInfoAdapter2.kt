package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.SearchAnnouncementCardWithPromotionQuery
import json.JsonReader
import json.JsonWriter

object PageInfoAdapter2: Adapter<SearchAnnouncementCardWithPromotionQuery.PageInfo> {
    override fun decode(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchAnnouncementCardWithPromotionQuery.PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        while(true) {
            // Indices 0 and 1 follow the order of RESPONSE_NAMES. Any other result ends the loop.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = Adapters.booleanAdapter.decode(reader, customScalarAdapters)
                1 -> hasPreviousPage = Adapters.booleanAdapter.decode(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both flags are required. A missing or null flag throws NullPointerException instead of
        // defaulting to false.
        return SearchAnnouncementCardWithPromotionQuery.PageInfo(
            hasNextPage = hasNextPage!!,
            hasPreviousPage = hasPreviousPage!!,
        )
    }

    override fun encode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardWithPromotionQuery.PageInfo,
    ) {
        writer.name("hasNextPage")
        Adapters.booleanAdapter.encode(writer, customScalarAdapters, value.hasNextPage)
        writer.name("hasPreviousPage")
        Adapters.booleanAdapter.encode(writer, customScalarAdapters, value.hasPreviousPage)
    }

    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "hasPreviousPage")
}
