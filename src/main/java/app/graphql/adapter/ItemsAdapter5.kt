/*
 * Reads and writes the Announcements type of CollectionsWithPromotionQuery, whose only field is an
 * optional list of optional cards decoded by EventAdapter4. Both directions compose the same
 * wrapper chain, so element reading and writing stay in step.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsAdapter5 : Adapter<CollectionsWithPromotionQuery.Announcements> {
    private val RESPONSE_NAMES = listOf("items")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CollectionsWithPromotionQuery.Announcements {
        var items: List<CollectionsWithPromotionQuery.AnnouncementCard?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The chain reads inside out: EventAdapter4 in object form, nullable() so an array
                // element may be null, list() for the JSON array, then nullable() so the whole
                // field may be null. For example, [null, {...}] gives a two-element list whose
                // first entry is null.
                0 ->
                    items =
                        EventAdapter4.obj().nullable().list().nullable()
                            .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // items is not forced, so a response without the name yields Announcements with items set
        // to null.
        return CollectionsWithPromotionQuery.Announcements(
            items = items,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionsWithPromotionQuery.Announcements,
    ) {
        writer.name("items")
        EventAdapter4.obj().nullable().list().nullable().toJson(
            writer,
            customScalarAdapters,
            value.items,
        )
    }
}
