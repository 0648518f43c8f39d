/*
 * Reads and writes the paged AnnouncementCardCollections of CollectionsQuery, with items going
 * through AnnouncementsAdapter and pageInfo through PageInfoAdapter4. fromJson accepts the two
 * keys in any order and builds the result only when selectName reports no further listed key.
 * toJson writes items first and then pageInfo, an order that does not depend on the reader.
 */
package app.graphql.adapter

import app.graphql.CollectionsQuery
import app.graphql.CollectionsQuery.AnnouncementCardCollections
import app.graphql.CollectionsQuery.Announcements
import app.graphql.CollectionsQuery.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsConnectionAdapter :
    Adapter<AnnouncementCardCollections> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): AnnouncementCardCollections {
        var items: List<CollectionsQuery.Item?>? = null
        var pageInfo: PageInfo? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> items = AnnouncementsAdapter.obj().nullable().list().nullable().fromJson(
                    reader, customScalarAdapters
                )
                1 -> pageInfo = PageInfoAdapter4.obj().fromJson(
                    reader, customScalarAdapters
                )
                else  -> {
                    // pageInfo!! turns a missing pageInfo key into a NullPointerException, while
                    // items may stay null.
                    return AnnouncementCardCollections(
                        items = items,
                        pageInfo = pageInfo!!
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AnnouncementCardCollections,
    ) {
        writer.name("items")
        AnnouncementsAdapter.obj().nullable().list().nullable().toJson(
            writer,
            customScalarAdapters,
            value.items
        )
        writer.name("pageInfo")
        PageInfoAdapter4.obj().toJson(
            writer, customScalarAdapters, value.pageInfo
        )
    }

        /**
         * The indices must line up with the when branches: 0 is items and 1 is pageInfo, the
         * reverse of the order in FilterConnectionAdapter.
         */
        private val responseKeys: List<String> =
            listOf("items", "pageInfo")
}
