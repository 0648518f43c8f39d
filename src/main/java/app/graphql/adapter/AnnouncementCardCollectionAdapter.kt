package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.CollectionByIdWithPresaleQuery
import json.JsonReader
import json.JsonWriter

/**
 * Top-level data for the collection-with-presale query. Its one field is nullable, so an empty
 * object produces data holding null instead of an error.
 */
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
            when (reader.selectName(FIELD_NAMES)) {
                // If the key repeats, the later value replaces the earlier one. The nested object
                // is parsed by PageAnnouncementsAdapter.
                0 -> announcementCardCollectionById =
                    Adapters.nullable(Adapters.obj(PageAnnouncementsAdapter))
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
        // This key must be spelled exactly as in FIELD_NAMES so that written output can be read
        // back by fromJson.
        writer.name("announcementCardCollectionById")
        Adapters.nullable(
            Adapters.obj(PageAnnouncementsAdapter)
        ).toJson(writer, customScalarAdapters, value.announcementCardCollectionById)
    }
}
