/*
 * Converts an Item of CollectionsWithPromotionQuery, holding an id, a title, a nested
 * announcements object and a count, to and from JSON. fromJson stores each matched key in a
 * nullable local and checks the required fields only when it builds the Item, so key order does
 * not matter. toJson writes all four keys in responseNames order, and writes announcements as null
 * when it is absent.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPromotionQuery.Announcements
import app.graphql.CollectionsWithPromotionQuery.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes a Item. Only announcements may be absent or null; every other field
 * must arrive.
 */
object IdTitleAnnouncementsAdapter : Adapter<Item> {
    /**
     * selectName returns the position of the matched name, so the branches 0 to 3 in fromJson
     * depend on this order.
     */
    private val responseNames: List<String> = listOf(
            "id",
            "title",
            "announcements",
            "announcementsTotalCount",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
        var id: Int? = null
        var title: String? = null
        var announcements: Announcements? = null
        // The count is typed Any because AnyAdapter decodes it without a fixed type.
        var announcementsTotalCount: Any? = null

        outer@ while(true) {
            when(reader.selectName(responseNames)) {
                0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> announcements = ItemsAdapter5.obj().nullable().fromJson(reader, customScalarAdapters)
                3 -> announcementsTotalCount = AnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // Example: a response with id, title and announcementsTotalCount but no announcements
        // gives announcements = null, while a response without title throws at title!!.
        return Item(
                id = id!!,
                title = title!!,
                announcements = announcements,
                announcementsTotalCount = announcementsTotalCount!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Item) {
        writer.name("id")
        IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("announcements")
        ItemsAdapter5.obj().nullable().toJson(writer, customScalarAdapters, value.announcements)
        writer.name("announcementsTotalCount")
        AnyAdapter.toJson(writer, customScalarAdapters, value.announcementsTotalCount)
    }
}
