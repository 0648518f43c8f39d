/*
 * Converts ReviewContentQuery.Event1 to and from JSON. Its one field, announcement, is optional
 * and is parsed and written by ThumbnailAdapter inside obj() and nullable().
 */
package app.graphql.adapter

import app.graphql.ReviewContentQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementSelectionAdapter : Adapter<ReviewContentQuery.Event1> {
    private val RESPONSE_NAMES = listOf("announcement")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewContentQuery.Event1 {
        var announcement: ReviewContentQuery.Announcement1? = null

        // The loop keeps asking the reader for the next listed key until selectName returns
        // something other than 0, and then the else branch ends it.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> announcement = ThumbnailAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing key and an explicit null both leave announcement null here.
        return ReviewContentQuery.Event1(
            announcement = announcement
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewContentQuery.Event1) {
        writer.name("announcement")
        ThumbnailAdapter.obj().nullable()
            .toJson(writer, customScalarAdapters, value.announcement)
    }
}
