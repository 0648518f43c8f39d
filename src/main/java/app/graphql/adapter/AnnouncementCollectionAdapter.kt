/*
 * Converts FilterCollectionQuery.SearchCardCollectionAnnouncements to and from JSON, passing the
 * nested pageInfo to PageInfoAdapter6 and each item to EventCardAdapter4. fromJson fills local
 * variables as the field names arrive, in any order, and then builds the result. toJson writes the
 * two fields back in a fixed order.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object AnnouncementCollectionAdapter : Adapter<FilterCollectionQuery.SearchCardCollectionAnnouncements> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "pageInfo",
        "items",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterCollectionQuery.SearchCardCollectionAnnouncements {
        var pageInfo: FilterCollectionQuery.PageInfo? = null
        var items: List<FilterCollectionQuery.Item?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pageInfo = PageInfoAdapter6.obj().fromJson(reader, customScalarAdapters)
                // The wrappers apply from the inside out: each element is an object that may be
                // null, the array holds those elements, and the whole array may itself be null. So
                // both [null, {...}] and a null items parse.
                1 -> items = EventCardAdapter4.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // pageInfo is required, and a response without it makes !! throw NullPointerException
        // here. A missing items simply stays null.
        return FilterCollectionQuery.SearchCardCollectionAnnouncements(
            pageInfo = pageInfo!!,
            items = items,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FilterCollectionQuery.SearchCardCollectionAnnouncements,
    ) {
        writer.name("pageInfo")
        PageInfoAdapter6.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("items")
        EventCardAdapter4.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
