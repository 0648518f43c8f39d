/*
 * Converts SearchCardCollectionAnnouncements to and from JSON. It holds a required pageInfo object
 * read by PageInfoAdapter9 and an optional list of items read by EventItemAdapter. Output key
 * order follows fieldNames, with pageInfo first.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PageInfoItemsAdapter2 : Adapter<FilterCollectionWithPromotionQuery.SearchCardCollectionAnnouncements> {
    private val fieldNames: List<String> = listOf("pageInfo", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterCollectionWithPromotionQuery.SearchCardCollectionAnnouncements {
        var pageInfo: FilterCollectionWithPromotionQuery.PageInfo? = null
        var items: List<FilterCollectionWithPromotionQuery.Item?>? = null
        while(true) {
            when (reader.selectName(fieldNames)) {
                // Unlike items, pageInfo has no nullable() wrapper, so its value is expected to be
                // an object.
                0 -> pageInfo = PageInfoAdapter9.obj().fromJson(reader, customScalarAdapters)
                1 -> items = EventItemAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing pageInfo key leaves its slot null, and !! throws NullPointerException. A
        // missing or null items key just gives items = null.
        return FilterCollectionWithPromotionQuery.SearchCardCollectionAnnouncements(
            pageInfo = pageInfo!!,
            items = items)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterCollectionWithPromotionQuery.SearchCardCollectionAnnouncements) {
        writer.name("pageInfo")
        PageInfoAdapter9.obj().toJson(writer, customScalarAdapters, value.pageInfo)

        writer.name("items")
        EventItemAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
