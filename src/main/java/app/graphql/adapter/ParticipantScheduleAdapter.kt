/*
 * Adapts the top-level data object of PersonSchedulesWithPresaleQuery. Its only field is
 * participantSchedule, which ItemsPageInfoAdapter3 parses. A null or missing participantSchedule
 * yields Data with a null schedule rather than an error.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ParticipantScheduleAdapter : Adapter<PersonSchedulesWithPresaleQuery.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PersonSchedulesWithPresaleQuery.Data {
        var participantSchedule: PersonSchedulesWithPresaleQuery.ParticipantSchedule? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() reads the nested object with ItemsPageInfoAdapter3, and nullable() lets a
                // JSON null through, so this one branch covers both cases.
                0 -> participantSchedule = ItemsPageInfoAdapter3.obj().nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Data is built even when the key never appeared, because the constructor takes a nullable
        // schedule.
        return PersonSchedulesWithPresaleQuery.Data(participantSchedule)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PersonSchedulesWithPresaleQuery.Data
    ) {
        writer.name("participantSchedule")
        ItemsPageInfoAdapter3.obj().nullable()
            .toJson(writer, customScalarAdapters, value.participantSchedule)
    }

    private val RESPONSE_NAMES = listOf("participantSchedule")
}
