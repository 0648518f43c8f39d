package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.EventScheduleQuery
import json.JsonReader
import json.JsonWriter

/**
 * Top-level data for the schedule query. A missing or null "announcementSchedule" gives null
 * instead of throwing.
 */
object AnnouncementScheduleAdapter3 : Adapter<EventScheduleQuery.Data> {
    private val FIELD_NAMES = listOf(
        "announcementSchedule"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventScheduleQuery.Data {
        var announcementSchedule: EventScheduleQuery.AnnouncementSchedule? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Delegates to PagedAnnouncementScheduleAdapter. That adapter still requires
                // pageInfo, even though this field itself is optional.
                0 ->announcementSchedule =
                    Adapters.nullable(Adapters.obj(PagedAnnouncementScheduleAdapter))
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
        Adapters.nullable(
            Adapters.obj(PagedAnnouncementScheduleAdapter)
        ).toJson(writer, customScalarAdapters, value.announcementSchedule)
    }
}
