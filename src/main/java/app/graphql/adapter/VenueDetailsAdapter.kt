/*
 * Converts the data of VenueQuery to and from JSON, with one nullable venueDetails field handled
 * by TypedInfoAdapter wrapped as an object and as nullable. The read loop stops at the first name
 * outside RESPONSE_NAMES, and toJson writes the field back under the same name.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object VenueDetailsAdapter : com.apollographql.apollo3.api.Adapter<app.graphql.VenueQuery.Data> {
    private val RESPONSE_NAMES: kotlin.collections.List<String> =
        kotlin.collections.listOf("venueDetails")

    override
    fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): app.graphql.VenueQuery.Data {
        var venueDetails: app.graphql.VenueQuery.VenueDetails? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the whole object before TypedInfoAdapter reads it, so its
                // fields can be read out of order; toJson uses the same wrapper.
                0 -> venueDetails =
                    TypedInfoAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return app.graphql.VenueQuery.Data(
            venueDetails = venueDetails,
        )
    }

    override
    fun toJson(
        writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
        `value`: app.graphql.VenueQuery.Data
    ) {
        writer.name("venueDetails")
        TypedInfoAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, `value`.venueDetails)

    }
}
