/*
 * Converts the data of CollectionsQuery to and from JSON. Its single field,
 * announcementCardCollections, is handed to ItemsConnectionAdapter, which is wrapped by obj() to
 * supply the object braces and by nullable() to accept JSON null.
 */
package app.graphql.adapter

import app.graphql.CollectionsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CardCollectionsAdapter : Adapter<CollectionsQuery.Data> {
    private val RESPONSE_NAMES =
            listOf("announcementCardCollections")

    /**
     * Fields are matched by name, so they can arrive in any order, and the else branch ends the
     * loop once selectName gives no listed index. A missing or null field leaves
     * announcementCardCollections null rather than failing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.Data {
        var _announcementCardCollections: CollectionsQuery.AnnouncementCardCollections? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _announcementCardCollections = ItemsConnectionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return CollectionsQuery.Data(
                announcementCardCollections = _announcementCardCollections
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsQuery.Data) {
        writer.name("announcementCardCollections")
        // Each value must follow its name, because JsonWriter pairs a name with the value written
        // next.
        ItemsConnectionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.announcementCardCollections)
    }
}
