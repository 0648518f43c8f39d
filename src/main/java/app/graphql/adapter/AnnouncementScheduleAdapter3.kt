/*
 * Converts EventScheduleQuery.Data to and from JSON through its one field, announcementSchedule.
 * That field is read and written by PagedAnnouncementScheduleAdapter wrapped in obj() and
 * nullable(), so a JSON null becomes a null property and an object is parsed as the paged
 * schedule.
 */
package app.graphql.adapter

import app.graphql.EventScheduleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementScheduleAdapter3 : Adapter<EventScheduleQuery.Data> {
    private val FIELD_NAMES = listOf(
        "announcementSchedule"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventScheduleQuery.Data {
        var announcementSchedule: EventScheduleQuery.AnnouncementSchedule? = null
        while (true) {
            // If the response has no announcementSchedule key, the loop ends with the local still
            // null, and the result carries null rather than throwing.
            when (reader.selectName(FIELD_NAMES)) {
                0 ->announcementSchedule =
                    PagedAnnouncementScheduleAdapter.obj().nullable()
                        .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return EventScheduleQuery.Data(
            announcementSchedule = announcementSchedule
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventScheduleQuery.Data) {
        writer.name("announcementSchedule")
        PagedAnnouncementScheduleAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.announcementSchedule)
    }
}
