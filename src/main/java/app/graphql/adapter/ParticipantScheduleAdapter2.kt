/*
 * Reads and writes PersonSchedulesWithPromotionQuery.Data, whose one field, participantSchedule,
 * is optional. Both directions delegate to ConnectionAdapter wrapped in obj() and nullable().
 * Those wrappers handle the nested object's braces and a JSON null, so this adapter does not.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ParticipantScheduleAdapter2 : Adapter<PersonSchedulesWithPromotionQuery.Data> {
    private val RESPONSE_NAMES = listOf("participantSchedule")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonSchedulesWithPromotionQuery.Data {
        var participantSchedule: PersonSchedulesWithPromotionQuery.ParticipantSchedule? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> participantSchedule = ConnectionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // No !! is applied, so a response without participantSchedule still gives a Data with a
        // null field.
        return PersonSchedulesWithPromotionQuery.Data(
            participantSchedule = participantSchedule
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonSchedulesWithPromotionQuery.Data) {
        writer.name("participantSchedule")
        // A null participantSchedule is written as "participantSchedule": null, so this key is
        // always present in the output.
        ConnectionAdapter.obj().nullable()
            .toJson(writer, customScalarAdapters, value.participantSchedule)
    }
}
