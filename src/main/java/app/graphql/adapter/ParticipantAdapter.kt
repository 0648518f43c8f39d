/*
 * Parses and writes the top-level data of PersonByIdQuery, whose single participant field goes to
 * VenueSummaryAdapter, wrapped so that the object may be null.
 */
package app.graphql.adapter

import app.graphql.PersonByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object ParticipantAdapter : Adapter<PersonByIdQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "participant",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonByIdQuery.Data {
        var participant: PersonByIdQuery.Participant? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() lets a JSON null participant through as null, and obj() enters the
                // object before VenueSummaryAdapter reads its fields.
                0 -> participant = VenueSummaryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // There is no !! here, so when the participant key is absent or null the Data is still
        // built with participant = null.
        return PersonByIdQuery.Data(
            participant = participant,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PersonByIdQuery.Data,
    ) {
        writer.name("participant")
        VenueSummaryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.participant)
    }
}
