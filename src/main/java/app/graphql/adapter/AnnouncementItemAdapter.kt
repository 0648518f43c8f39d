/*
 * Converts the review-request object between JSON and ReviewRequestQuery.ReviewRequest.
 * ReviewRequestAdapter reaches this adapter through obj().nullable(), so the enclosing braces and
 * a JSON null are handled there, and this adapter only reads and writes the fields inside. Every
 * field is nullable, so a missing or null key leaves that property null instead of failing.
 */
package app.graphql.adapter

import app.graphql.ReviewRequestQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementItemAdapter : Adapter<ReviewRequestQuery.ReviewRequest> {
    /**
     * Each name's position in this list is the case number in fromJson's when. A new field needs
     * an entry appended here and a matching branch below.
     */
    private val RESPONSE_NAMES = listOf("id", "title", "imageUrl", "announcement", "eventStartDateTime")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewRequestQuery.ReviewRequest {
        var id: Any? = null
        var title: String? = null
        var imageUrl: Any? = null
        var announcement: ReviewRequestQuery.ReviewAnnouncement? = null
        var eventStartDateTime: String? = null

        // selectName skips keys that are not in RESPONSE_NAMES and returns -1 once the object has
        // no more names, which takes the else branch and ends the loop. If a key appears twice,
        // the later value overwrites the earlier one.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> imageUrl = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // CategoryIdAdapter reads the nested object's fields, obj() opens and closes its
                // braces, and nullable() turns a JSON null into a null announcement.
                3 -> announcement = CategoryIdAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                4 -> eventStartDateTime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Nothing is checked with !! here, so an empty object {} yields a ReviewRequest whose five
        // properties are all null.
        return ReviewRequestQuery.ReviewRequest(
            id = id,
            title = title,
            imageUrl = imageUrl,
            announcement = announcement,
            eventStartDateTime = eventStartDateTime
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewRequestQuery.ReviewRequest) {
        writer.name("id")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("imageUrl")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
        writer.name("announcement")
        CategoryIdAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.announcement)
        writer.name("eventStartDateTime")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.eventStartDateTime)
    }
}
