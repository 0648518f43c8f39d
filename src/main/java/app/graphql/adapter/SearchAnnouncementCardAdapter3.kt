/*
 * Converts SearchAnnouncementCardWithPresaleQuery.Data to and from JSON through its one nullable
 * field, searchAnnouncementCard, whose object body is handed to PagedItemsWrapperAdapter. The
 * obj() wrapper opens and closes that nested object, so the inner adapter only deals with member
 * names.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SearchAnnouncementCardAdapter3 : Adapter<SearchAnnouncementCardWithPresaleQuery.Data> {
    private val FIELD_NAMES = listOf(
        "searchAnnouncementCard"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SearchAnnouncementCardWithPresaleQuery.Data {
        var searchAnnouncementCard: SearchAnnouncementCardWithPresaleQuery.SearchAnnouncementCard? =
            null
        while (true) {
            // Any selectName result other than 0, including the end of the object, stops the loop.
            // A response without searchAnnouncementCard therefore yields Data with a null field
            // instead of an error.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> searchAnnouncementCard =
                    PagedItemsWrapperAdapter.obj().nullable()
                        .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return SearchAnnouncementCardWithPresaleQuery.Data(
            searchAnnouncementCard = searchAnnouncementCard
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardWithPresaleQuery.Data
    ) {
        writer.name("searchAnnouncementCard")
        PagedItemsWrapperAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.searchAnnouncementCard)
    }
}
