package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery.AnnouncementCard
import app.graphql.SearchAnnouncementCardWithPromotionQuery.PageInfo
import app.graphql.SearchAnnouncementCardWithPromotionQuery.SearchAnnouncementCardResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes SearchAnnouncementCardResult. pageInfo is required, items is optional, and list
 * elements go through EventAdapter.
 */
class FilterConnectionAdapter private constructor() :
    Adapter<SearchAnnouncementCardResult> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchAnnouncementCardResult {
        var pageInfo: PageInfo? = null
        var items: List<AnnouncementCard?>? = null

        while (true) {
            // Branch 0 is pageInfo and branch 1 is items, matching responseKeys. Reordering either
            // side alone sends values into the wrong field.
            when (reader.selectName(responseKeys)) {
                0 -> pageInfo = PageInfoAdapter2.instance.obj().fromJson(
                    reader, customScalarAdapters
                )
                1 -> items =
                    EventAdapter.instance.obj().nullable().list().nullable().fromJson(
                        reader, customScalarAdapters
                    )
                else  -> {
                    // pageInfo!! throws NullPointerException when pageInfo was absent or null. A
                    // missing items list is allowed and stays null.
                    return SearchAnnouncementCardResult(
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
        value: SearchAnnouncementCardResult,
    ) {
        // Writes pageInfo before items, in responseKeys order.
        writer.name("pageInfo")
        PageInfoAdapter2.instance.obj().toJson(
            writer,
            customScalarAdapters,
            value.pageInfo
        )
        writer.name("items")
        EventAdapter.instance.obj().nullable().list().nullable().toJson(
            writer, customScalarAdapters, value.items
        )
    }

    companion object {
        private val responseKeys: List<String> =
            listOf("pageInfo", "items")
        val instance = FilterConnectionAdapter()
    }
}
