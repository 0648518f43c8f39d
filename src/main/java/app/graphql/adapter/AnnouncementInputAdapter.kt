/*
 * Serializes the variables of EventDetailByIdQuery into a JSON object for a request. It can write
 * this type but not read it, because fromJson only throws. toJson writes up to three keys in a
 * fixed order and leaves out any optional one that is absent.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object AnnouncementInputAdapter : Adapter<EventDetailByIdQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): EventDetailByIdQuery {
        // Reading these variables back from a response is not supported, so any call fails at once
        // with IllegalStateException instead of returning a half-built object.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EventDetailByIdQuery
    ) {
        // announcementId and announcementAlias are each written only when they are a Optional.Present;
        // otherwise their keys are omitted. regionId is always written.
        if (value.announcementId is Optional.Present) {
            writer.name("announcementId")
            // present() adapts NullableAnyAdapter to the Optional.Present wrapper, so the value
            // inside is written. A present null becomes JSON null rather than a missing key.
            NullableAnyAdapter.present().toJson(
                writer,
                customScalarAdapters,
                value.announcementId
            )
        }
        if (value.announcementAlias is Optional.Present) {
            writer.name("announcementAlias")
            NullableStringAdapter.present().toJson(
                writer,
                customScalarAdapters,
                value.announcementAlias
            )
        }
        // This uses the non-null IntAdapter with no Optional check, so regionId is a required
        // variable of this type.
        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
    }
}
