/*
 * Maps a ReviewContentQuery.Dlc to and from JSON with one optional announcement field. The nested
 * object goes to ImageInfoAdapter through obj() and nullable() in both directions.
 */
package app.graphql.adapter

import app.graphql.ReviewContentQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementHolderAdapter : Adapter<ReviewContentQuery.Dlc> {
    private val RESPONSE_NAMES = listOf("announcement")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewContentQuery.Dlc {
        var announcement: ReviewContentQuery.Announcement2? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() lets "announcement": null come through as a Kotlin null, so the
                // object reader is never asked to parse a null.
                0 -> announcement = ImageInfoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ReviewContentQuery.Dlc(
            announcement = announcement
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewContentQuery.Dlc) {
        writer.name("announcement")
        // Writing mirrors reading, so a null announcement is written as "announcement": null and
        // the key is not left out.
        ImageInfoAdapter.obj().nullable()
            .toJson(writer, customScalarAdapters, value.announcement)
    }
}
