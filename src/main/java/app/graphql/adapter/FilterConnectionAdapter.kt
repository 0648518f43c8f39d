/*
 * Serializes the paged search result of SearchAnnouncementCardWithPromotionQuery. fromJson
 * collects pageInfo and items in whatever order their keys arrive and builds
 * SearchAnnouncementCard once no listed key is left, while toJson writes pageInfo and then items.
 * Both sides must keep the same adapter chains, or written JSON will not read back.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery.Item
import app.graphql.SearchAnnouncementCardWithPromotionQuery.PageInfo
import app.graphql.SearchAnnouncementCardWithPromotionQuery.SearchAnnouncementCard
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes SearchAnnouncementCard. pageInfo is required, items is optional, and list
 * elements go through EventAdapter.
 */
object FilterConnectionAdapter :
    Adapter<SearchAnnouncementCard> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchAnnouncementCard {
        var pageInfo: PageInfo? = null
        // Doubly nullable: the list itself may be null and each element may be null, matching the
        // nullable().list().nullable() chain below.
        var items: List<Item?>? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> pageInfo = PageInfoAdapter2.obj().fromJson(
                    reader, customScalarAdapters
                )
                1 -> items =
                    EventAdapter.obj().nullable().list().nullable().fromJson(
                        reader, customScalarAdapters
                    )
                else  -> {
                    // pageInfo!! throws NullPointerException if the response lacks pageInfo, since
                    // PageInfoAdapter2 is not wrapped in nullable() and the field is required.
                    return SearchAnnouncementCard(
                        pageInfo = pageInfo!!,
                        items = items
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCard,
    ) {
        writer.name("pageInfo")
        PageInfoAdapter2.obj().toJson(
            writer,
            customScalarAdapters,
            value.pageInfo
        )
        writer.name("items")
        EventAdapter.obj().nullable().list().nullable().toJson(
            writer, customScalarAdapters, value.items
        )
    }

        /**
         * The order here is the contract with the when branches: 0 is pageInfo and 1 is items.
         */
        private val responseKeys: List<String> =
            listOf("pageInfo", "items")
}
