/*
 * Reads and writes the SearchCardCollectionAnnouncements block of
 * FilterCollectionWithPresaleQuery, made of a page info and a list of collection cards. fromJson
 * sends pageInfo to PageInfoAdapter8 and items to CollectionCardAdapter, each inside obj() for the
 * nested object. toJson writes pageInfo first, then items.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPresaleQuery.PageInfo
import app.graphql.FilterCollectionWithPresaleQuery.Item
import app.graphql.FilterCollectionWithPresaleQuery.SearchCardCollectionAnnouncements
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PageInfoItemsAdapter : Adapter<SearchCardCollectionAnnouncements> {
    /**
     * Branch 0 in fromJson stands for pageInfo and branch 1 for items, so this list and the when
     * branches must change together.
     */
    private val responseNames: List<String> = listOf(
            "pageInfo",
            "items",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchCardCollectionAnnouncements {
        var pageInfo: PageInfo? = null
        var items: List<Item?>? = null

        outer@ while(true) {
            when(reader.selectName(responseNames)) {
                0 -> pageInfo = PageInfoAdapter8.obj().fromJson(reader, customScalarAdapters)
                // Both the list and each card may be null, so a null items value and [{...}, null]
                // are both accepted.
                1 -> items = CollectionCardAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // pageInfo is required: if the response lacks it, pageInfo!! throws a
        // NullPointerException.
        return SearchCardCollectionAnnouncements(
                pageInfo = pageInfo!!,
                items = items,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchCardCollectionAnnouncements) {
        writer.name("pageInfo")
        PageInfoAdapter8.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("items")
        CollectionCardAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
