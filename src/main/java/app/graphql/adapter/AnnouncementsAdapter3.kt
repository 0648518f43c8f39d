/*
 * Maps one collection entry of CollectionsWithPresaleQuery to and from JSON: fromJson gathers the
 * four fields into locals in any key order and then builds an Item, and toJson writes them back in
 * a fixed order. Neither method opens or closes the JSON object itself.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementsAdapter3 : Adapter<CollectionsWithPresaleQuery.Item> {
    /**
     * Positions here are the indexes matched in fromJson, so 3 means announcementsTotalCount;
     * reordering the list requires renumbering the when branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "announcements", "announcementsTotalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsWithPresaleQuery.Item {
        var id: Int? = null
        var title: String? = null
        var announcements: CollectionsWithPresaleQuery.Announcements? = null
        var totalCount: Any? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> announcements = ItemListAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                3 -> totalCount = AnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id, title or announcementsTotalCount throws NullPointerException here, while a
        // missing announcements stays null, so {"id":5,"title":"A","announcementsTotalCount":3}
        // yields Item(5, "A", null, 3).
        return CollectionsWithPresaleQuery.Item(
            id = id!!,
            title = title!!,
            announcements = announcements,
            announcementsTotalCount = totalCount!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsWithPresaleQuery.Item) {
        writer.name("id")
        IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("announcements")
        // nullable() lets a null announcements value be written as JSON null.
        ItemListAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.announcements)
        writer.name("announcementsTotalCount")
        AnyAdapter.toJson(writer, customScalarAdapters, value.announcementsTotalCount)
    }
}
