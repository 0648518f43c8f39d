/*
 * Turns the data object of CollectionByIdWithPresaleQuery to and from JSON through its one field,
 * announcementCardCollectionById, whose object body is handed to PageAnnouncementsAdapter.
 * fromJson works inside an object the caller has already opened and stops at the first name that
 * selectName does not map to index 0. toJson likewise only writes the name and the value into an
 * object the caller has opened.
 */
package app.graphql.adapter

import app.graphql.CollectionByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementCardCollectionAdapter :
    Adapter<CollectionByIdWithPresaleQuery.CollectionByIdWithPresaleData> {
    private val FIELD_NAMES = listOf(
        "announcementCardCollectionById"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CollectionByIdWithPresaleQuery.CollectionByIdWithPresaleData {
        var announcementCardCollectionById: CollectionByIdWithPresaleQuery.AnnouncementCardCollectionWithPresale? =
            null
        while (true) {
            // Index 0 is the only match. Any other result, including the end-of-object signal,
            // leaves the loop, so a missing key leaves the field null instead of failing.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> announcementCardCollectionById =
                    PageAnnouncementsAdapter.obj().nullable()
                        .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return CollectionByIdWithPresaleQuery.CollectionByIdWithPresaleData(
            announcementCardCollectionById = announcementCardCollectionById
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionByIdWithPresaleQuery.CollectionByIdWithPresaleData
    ) {
        writer.name("announcementCardCollectionById")
        PageAnnouncementsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.announcementCardCollectionById)
    }
}
