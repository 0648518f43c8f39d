/*
 * Writes the variables of PersonSchedulesWithPresaleQuery as JSON fields. Each Optional field is
 * unwrapped by present() around its value adapter. from and to use NullableAnyAdapter and carry
 * untyped values. skip and take use NullableIntAdapter.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

// Writes the query variables; reading them back is not supported
object ParticipantScheduleInputAdapter : Adapter<PersonSchedulesWithPresaleQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonSchedulesWithPresaleQuery {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * participantId is always written. from, to, skip and take each appear only when they are a
     * Optional.Present, and otherwise their key is omitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonSchedulesWithPresaleQuery) {
        writer.name("participantId")
        // IntAdapter takes a non-null Int, so participantId has no absent or null form here.
        IntAdapter.toJson(writer, customScalarAdapters, value.participantId)

        // Example: from = Optional.Present(null) writes "from": null, because NullableAnyAdapter
        // accepts null, while Optional.Absent writes nothing at all. An explicit null and an unset
        // value therefore produce different JSON.
        if (value.from is Optional.Present) {
            writer.name("from")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.from)
        }

        if (value.to is Optional.Present) {
            writer.name("to")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.to)
        }

        if (value.skip is Optional.Present) {
            writer.name("skip")
            // For skip = Optional.Present(20), present() unwraps the 20 and NullableIntAdapter
            // writes "skip": 20.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }

        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
    }
}
