package app.collection

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object WishlistEventAdapter : Adapter<WishlistEvent> {
    private val RESPONSE_NAMES: List<String> = listOf("announcement")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WishlistEvent {
        var announcement: WishlistEvent.Announcement? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A missing key leaves announcement null, so unlike required fields no exception
                // is raised.
                0 -> announcement = Adapters.nullable(Adapters.obj(AnnouncementAdapter5, true)).fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return WishlistEvent(
            announcement = announcement
        )
    }

    /**
     * Writes fields only; the caller must already have an object open on writer.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WishlistEvent) {
        writer.name("announcement")
        Adapters.nullable(Adapters.obj(AnnouncementAdapter5, true)).toJson(writer, customScalarAdapters, value.announcement)
    }
}
