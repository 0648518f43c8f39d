package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.SearchAnnouncementCardWithPromotionQuery
import json.JsonReader
import json.JsonWriter

object TitleOnlyAdapter: Adapter<SearchAnnouncementCardWithPromotionQuery.Promotion> {
    override fun decode(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchAnnouncementCardWithPromotionQuery.Promotion {
        var title: String? = null
        while(true) {
            // title is the only field kept. Any index outside RESPONSE_NAMES ends the loop.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> title = Adapters.stringAdapter.decode(reader, customScalarAdapters)
                else -> break
            }
        }
        // A promotion with an absent or null title throws NullPointerException instead of getting
        // an empty title.
        return SearchAnnouncementCardWithPromotionQuery.Promotion(
            title = title!!,
        )
    }

    override fun encode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardWithPromotionQuery.Promotion,
    ) {
        writer.name("title")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, value.title)
    }

    private val RESPONSE_NAMES: List<String> = listOf("title")
}
