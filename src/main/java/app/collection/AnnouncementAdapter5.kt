/*
 * Converts a WishlistEvent.Announcement to and from JSON. It reads the __typename key itself, then
 * rewinds the reader so AnnouncementAdapter4 can read the fragment data from the same object.
 * Writing mirrors this: it emits __typename, then the fragment's fields go into the same open
 * object.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AnnouncementAdapter5 : Adapter<WishlistEvent.Announcement> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WishlistEvent.Announcement {
        var __typename: String? = null

        while (true) {
            // selectName gives the index in RESPONSE_NAMES of the next matching key, and any other
            // result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // The fragment's fields are read from the same object, from its start again
        reader.rewind()
        val announcement = AnnouncementAdapter4.fromJson(reader, customScalarAdapters)
        // The !! throws if the object had no __typename key, so that key is required.
        return WishlistEvent.Announcement(
            __typename = __typename!!,
            announcement = announcement
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WishlistEvent.Announcement) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No key is written before this call, so the fragment's fields land inside the object the
        // caller opened.
        AnnouncementAdapter4.toJson(writer, customScalarAdapters, value.announcement)
    }
}
