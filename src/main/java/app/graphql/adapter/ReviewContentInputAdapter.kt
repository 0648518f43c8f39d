/*
 * Serializes the variables of RateContentMutation into JSON and only writes, since reading it back
 * is rejected. The two required fields are always written, while rate and message are written only
 * when their Optional is Present.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.present
import data.graphql.adapters.KeyScalarAdapter

object ReviewContentInputAdapter : com.apollographql.apollo3.api.Adapter<app.graphql.RateContentMutation> {
    override
    fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): app.graphql.RateContentMutation {
        // Reading is unsupported, so any call throws IllegalStateException through error.
        error("Input type used in output position")
    }

    override
    fun toJson(
        writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        `value`: app.graphql.RateContentMutation
    ) {
        writer.name("reviewContentId")
        com.apollographql.apollo3.api.AnyAdapter.toJson(writer, customScalarAdapters, `value`.reviewContentId)
        writer.name("reviewContentType")
        KeyScalarAdapter.toJson(
            writer,
            customScalarAdapters,
            `value`.reviewContentType
        )
        // An Absent rate writes no name at all, which leaves the field out of the request; a
        // Present value holding null still writes the name with a null value.
        if (`value`.rate is com.apollographql.apollo3.api.Optional.Present) {
            writer.name("rate")
            com.apollographql.apollo3.api.NullableAnyAdapter.present().toJson(writer, customScalarAdapters, `value`.rate)
        }
        if (`value`.message is com.apollographql.apollo3.api.Optional.Present) {
            writer.name("message")
            com.apollographql.apollo3.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, `value`.message)
        }
    }
}
