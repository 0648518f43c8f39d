/*
 * Reads and writes the root data of PersonSchedulesQuery, whose single nullable field
 * participantSchedule is delegated to ItemsPageInfoAdapter2 inside the obj() and nullable()
 * wrappers. The reader and writer must already be positioned inside the root object.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("DEPRECATION")
object ParticipantScheduleDataAdapter : Adapter<PersonSchedulesQuery.Data> {
    private val RESPONSE_NAMES = listOf(
        "participantSchedule",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PersonSchedulesQuery.Data {
        var _participantSchedule: PersonSchedulesQuery.ParticipantSchedule? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null and a missing participantSchedule key both yield a Data whose
                // participantSchedule is null, so callers cannot tell the two apart.
                0 -> _participantSchedule = ItemsPageInfoAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PersonSchedulesQuery.Data(_participantSchedule)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PersonSchedulesQuery.Data,
    ) {
        writer.name("participantSchedule")
        ItemsPageInfoAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.participantSchedule)
    }
}
