/*
 * Reads and writes an Announcement.Venue as a JSON object holding only a title string.
 * ScheduleAdapter uses it, wrapped in nullable(), for an event's venue.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VenueAdapter4 : Adapter<Announcement.Venue> {
    private val fieldNames = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Announcement.Venue {
        var title: String? = null
        loop@ while (true) {
            when(reader.selectName(fieldNames)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A venue object without a title fails here with a NullPointerException, even though the
        // venue itself may be null.
        return Announcement.Venue(title!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Announcement.Venue) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
