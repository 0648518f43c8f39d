/*
 * Converts a page of announcement cards in the collections with presale query: an optional list of
 * optional items plus required paging information. Items are handled by AnnouncementsAdapter3 and
 * paging by PageFlagsAdapter, each as a nested object. toJson writes items first, then pageInfo.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PagedItemsAdapter5 : Adapter<CollectionsWithPresaleQuery.AnnouncementCardCollections> {
    private val responseNames: List<String> = listOf("items", "pageInfo")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            CollectionsWithPresaleQuery.AnnouncementCardCollections {
        var items: List<CollectionsWithPresaleQuery.Item?>? = null
        var pageInfo: CollectionsWithPresaleQuery.PageInfo? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    items =
                            AnnouncementsAdapter3.obj().nullable().list().nullable().fromJson(reader,
                            customScalarAdapters)
                }
                1 -> {
                    pageInfo = PageFlagsAdapter.obj().fromJson(reader, customScalarAdapters)
                }
                else -> break
            }
        }
        // pageInfo is required, so a response without it throws NullPointerException from !!.
        return CollectionsWithPresaleQuery.AnnouncementCardCollections(items = items, pageInfo =
        pageInfo!!)
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
            value: CollectionsWithPresaleQuery.AnnouncementCardCollections) {
        writer.name("items")
        AnnouncementsAdapter3.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
        writer.name("pageInfo")
        PageFlagsAdapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
