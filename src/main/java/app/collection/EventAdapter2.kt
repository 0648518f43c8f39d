/*
 * Converts between an event's JSON object and Order.Event in both directions. fromJson stores each
 * field in a local variable as selectName finds its name, then builds the event once the object is
 * read, so fields may arrive in any order. toJson writes the six names in the fixed order of
 * RESPONSE_NAMES. State, announcement and venue go to EventStatusAdapter, AnnouncementAdapter3 and
 * VenueAdapter3, each wrapped in obj() so the nested object's braces are read and written around
 * it.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EventAdapter2 : Adapter<Order.Event> {
    /**
     * The position of each name in this list is its branch number in fromJson, so reordering or
     * inserting a name means renumbering the when branches.
     */
    private val RESPONSE_NAMES = listOf<String>("state", "liveId", "isArchived", "startDateTime", "announcement", "venue")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Order.Event {
        var state: Order.State? = null
        var liveId: Any? = null
        var isArchived: Boolean? = null
        var startDateTime: Any? = null
        var announcement: Order.Announcement? = null
        var venue: Order.Venue? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() sits outside obj(), so a JSON null gives a null state without
                // entering a nested object.
                0 -> state = EventStatusAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                1 -> liveId = AnyAdapter.fromJson(reader, customScalarAdapters)
                2 -> isArchived = BooleanAdapter.fromJson(reader, customScalarAdapters)
                3 -> startDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> announcement = AnnouncementAdapter3.obj().fromJson(reader, customScalarAdapters)
                5 -> venue = VenueAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If liveId, isArchived, startDateTime or announcement never appeared, its !! throws
        // NullPointerException. A missing state or venue simply stays null.
        return Order.Event(
        state = state,
        liveId = liveId!!,
        isArchived = isArchived!!,
        startDateTime = startDateTime!!,
        announcement = announcement!!,
        venue = venue
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Order.Event) {
        writer.name("state")
        EventStatusAdapter.obj().nullable().toJson(writer, customScalarAdapters, `value`.state)
        writer.name("liveId")
        AnyAdapter.toJson(writer, customScalarAdapters, `value`.liveId)
        writer.name("isArchived")
        BooleanAdapter.toJson(writer, customScalarAdapters, `value`.isArchived)
        writer.name("startDateTime")
        AnyAdapter.toJson(writer, customScalarAdapters, `value`.startDateTime)
        writer.name("announcement")
        AnnouncementAdapter3.obj().toJson(writer, customScalarAdapters, `value`.announcement)
        writer.name("venue")
        VenueAdapter3.obj().nullable().toJson(writer, customScalarAdapters, `value`.venue)
    }
}
