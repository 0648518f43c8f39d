/*
 * Maps a schedule JSON object onto Announcement.Event: an untyped startDateTime through
 * AnyAdapter, an integer date_time_offset, and an optional venue parsed by VenueAdapter4. fromJson
 * collects fields by index and builds the event at the end. toJson writes the same three keys in
 * the same order.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ScheduleAdapter : Adapter<Announcement.Event> {
    /**
     * The JSON key date_time_offset is read into the local variable offset.
     */
    private val fieldNames = listOf("startDateTime","date_time_offset","venue")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Announcement.Event {
        var startDateTime: Any? = null
        var offset: Int? = null
        var venue: Announcement.Venue? = null
        loop@ while (true) {
            when(reader.selectName(fieldNames)) {
                0 -> startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
                // This is read with the plain IntAdapter, not a nullable() wrapper as used for
                // venue.
                1 -> offset = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> venue = VenueAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // startDateTime and the offset must both be present or the !! throws; venue may be absent
        // or null.
        return Announcement.Event(startDateTime!! , offset!! , venue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Announcement.Event) {
        writer.name("startDateTime")
        AnyAdapter.toJson(writer, customScalarAdapters, value.startDateTime)
        writer.name("date_time_offset")
        // The key is written as date_time_offset so that fromJson reads it back through index 1.
        IntAdapter.toJson(writer, customScalarAdapters, value.date_time_offset)
        writer.name("venue")
        VenueAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.venue)
    }
}
