/*
 * Serializes the variables of EventDetailByIdWithPresaleQuery into JSON. The adapter is
 * write-only: fromJson throws IllegalStateException on every call.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object InputTypeAdapter : Adapter<EventDetailByIdWithPresaleQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventDetailByIdWithPresaleQuery {
        return throw IllegalStateException("Input type used in output position")
    }

    /**
     * Writes names straight into the current object, so the caller must already have begun it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventDetailByIdWithPresaleQuery) {
        // Optional.Absent leaves the key out entirely, while Optional.Present(null) writes the key
        // with an explicit null. present() unwraps the Optional before the nullable adapter writes
        // the value.
        if (value.announcementId is Optional.Present) {
            writer.name("announcementId")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.announcementId)
        }

        if (value.announcementAlias is Optional.Present) {
            writer.name("announcementAlias")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.announcementAlias)
        }

        // regionId is a plain Int with no Optional wrapper, so it is written on every call.
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
    }
}
