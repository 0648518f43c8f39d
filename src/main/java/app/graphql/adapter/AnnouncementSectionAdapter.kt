/*
 * Converts the announcement-collection object of CollectionByIdWithPromotionQuery between JSON and
 * its Kotlin model. fromJson scans the object's keys in whatever order they arrive, reads each
 * known key with a scalar adapter and passes the nested announcements object to
 * TypenameFragmentAdapter6. toJson writes the same four keys back in a fixed order. The id, title
 * and announcementsTotalCount keys are required, while announcements may be null.
 */
package app.graphql.adapter

import app.graphql.CollectionByIdWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementSectionAdapter : Adapter<CollectionByIdWithPromotionQuery.AnnouncementCardCollectionById> {

    /**
     * The position of each key is the number selectName returns for it, so the branch numbers in
     * fromJson must follow this order.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "announcementsTotalCount", "announcements")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CollectionByIdWithPromotionQuery.AnnouncementCardCollectionById {
        var id: Int? = null
        var title: String? = null
        var anyTotalCount: Any? = null
        var announcements: CollectionByIdWithPromotionQuery.Announcements? = null
        // Keys may come in any order: title, id, announcementsTotalCount, announcements gives 1,
        // 0, 2, 3. Once no listed key remains, the returned value matches no branch and the loop
        // ends. A repeated key overwrites the earlier value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> anyTotalCount = AnyAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers the nested object, which the rewind inside
                // TypenameFragmentAdapter6 depends on, and nullable() turns a JSON null into a
                // Kotlin null.
                3 -> announcements = TypenameFragmentAdapter6.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A required key missing from the response leaves its variable null, so its !! throws
        // NullPointerException and the whole object fails to parse.
        return CollectionByIdWithPromotionQuery.AnnouncementCardCollectionById(
            id = id!!, title = title!!,
            announcementsTotalCount = anyTotalCount!!, announcements = announcements
        )
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: CollectionByIdWithPromotionQuery.AnnouncementCardCollectionById
    ) {
        // No beginObject or endObject is written here, so the caller must open and close the
        // enclosing object.
        writer.name("id")
        IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("announcementsTotalCount")
        AnyAdapter.toJson(writer, customScalarAdapters, value.announcementsTotalCount)
        writer.name("announcements")
        TypenameFragmentAdapter6.obj(true).nullable().toJson(writer, customScalarAdapters, value.announcements)
    }
}
