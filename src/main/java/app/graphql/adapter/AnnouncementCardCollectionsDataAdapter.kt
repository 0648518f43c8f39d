/*
 * Reads and writes the root data of CollectionsWithPromotionQuery, which holds one nullable field,
 * announcementCardCollections, whose object body is handled by ItemsPageInfoAdapter. Neither
 * method opens or closes the surrounding JSON object, so the caller must already have positioned
 * the reader or writer inside it.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("DEPRECATION")
object AnnouncementCardCollectionsDataAdapter : Adapter<CollectionsWithPromotionQuery.Data> {
    private val RESPONSE_NAMES = listOf(
        "announcementCardCollections",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CollectionsWithPromotionQuery.Data {
        var _announcementCardCollections: CollectionsWithPromotionQuery.AnnouncementCardCollections? =
            null
        while (true) {
            // selectName matches keys against RESPONSE_NAMES and skips the rest; once the object
            // has no more keys it yields no index, which reaches else and ends the loop. A missing
            // key leaves the field null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _announcementCardCollections =
                    ItemsPageInfoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return CollectionsWithPromotionQuery.Data(
            announcementCardCollections = _announcementCardCollections,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionsWithPromotionQuery.Data,
    ) {
        writer.name("announcementCardCollections")
        ItemsPageInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.announcementCardCollections)
    }
}
