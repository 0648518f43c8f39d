/*
 * Reads and writes WishlistEvent, whose only key, announcement, is handed to AnnouncementAdapter5.
 * A null or missing announcement leaves the field null.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object WishlistEventAdapter : Adapter<WishlistEvent> {
    private val RESPONSE_NAMES: List<String> = listOf("announcement")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WishlistEvent {
        var announcement: WishlistEvent.Announcement? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so AnnouncementAdapter5 can rewind and read
                // it again for the fragment, and nullable turns a JSON null into null.
                0 -> announcement = AnnouncementAdapter5.obj(true).nullable().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return WishlistEvent(
            announcement = announcement
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WishlistEvent) {
        writer.name("announcement")
        // The announcement key is written even when the value is null.
        AnnouncementAdapter5.obj(true).nullable().toJson(writer, customScalarAdapters, value.announcement)
    }
}
