/*
 * Reads and writes the top-level Data of EventDetailByIdWithPresaleQuery, whose only field is
 * announcementDetails. Both directions hand that field to EventDetailsAdapter3 wrapped in obj()
 * and nullable(). The wrappers open and close the nested object and map a JSON null to a null
 * property and back.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementDetailsAdapter : Adapter<EventDetailByIdWithPresaleQuery.Data> {
    private val RESPONSE_NAMES = listOf("announcementDetails")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery.Data {
        var announcementDetails: EventDetailByIdWithPresaleQuery.AnnouncementDetails? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> announcementDetails = EventDetailsAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // No !! is used here, so a missing key leaves announcementDetails null and gives the same
        // Data as an explicit JSON null.
        return EventDetailByIdWithPresaleQuery.Data(
            announcementDetails = announcementDetails
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery.Data) {
        writer.name("announcementDetails")
        EventDetailsAdapter3.obj().nullable()
            .toJson(writer, customScalarAdapters, value.announcementDetails)
    }
}
