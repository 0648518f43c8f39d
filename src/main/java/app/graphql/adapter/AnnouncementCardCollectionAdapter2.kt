/*
 * Converts the data payload of CollectionByIdWithPromotionQuery between JSON and its Kotlin model,
 * which holds a single nullable field. That field is delegated to AnnouncementSectionAdapter,
 * wrapped as an object and as nullable. fromJson reads names until the reader reports one it does
 * not match, and toJson writes the one field back under the same name.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementCardCollectionAdapter2 : com.apollographql.apollo3.api.Adapter<app.graphql.CollectionByIdWithPromotionQuery.Data> {
    private val RESPONSE_NAMES: kotlin.collections.List<String> =
        kotlin.collections.listOf("announcementCardCollectionById")

    override
    fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): app.graphql.CollectionByIdWithPromotionQuery.Data {
        var announcementCardCollectionById: app.graphql.CollectionByIdWithPromotionQuery.AnnouncementCardCollectionById? =
            null
        while (true) {
            // selectName returns an index into RESPONSE_NAMES, so 0 means
            // announcementCardCollectionById; any other result ends the loop, and the field stays
            // null if the name never appeared.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> announcementCardCollectionById =
                    AnnouncementSectionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return app.graphql.CollectionByIdWithPromotionQuery.Data(
            announcementCardCollectionById = announcementCardCollectionById,
        )
    }

    override
    fun toJson(
        writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        `value`: app.graphql.CollectionByIdWithPromotionQuery.Data
    ) {
        writer.name("announcementCardCollectionById")
        AnnouncementSectionAdapter.obj().nullable().toJson(writer, customScalarAdapters, `value`.announcementCardCollectionById)

    }
}
