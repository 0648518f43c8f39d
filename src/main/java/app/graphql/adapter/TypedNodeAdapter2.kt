/*
 * Converts the venueNearGeolocation object of NearVenueQuery, keeping its __typename alongside the
 * venue fields that VenueAdapter5 reads from the same JSON object.
 */
package app.graphql.adapter

import app.collection.VenueAdapter5
import app.graphql.NearVenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedNodeAdapter2 : Adapter<NearVenueQuery.VenueNearGeolocation> {
    private val RESPONSE_NAMES =
            listOf("__typename")

    /**
     * This makes two passes over one object. The loop picks up __typename, the rewind returns to
     * the first field, and VenueAdapter5 reads from there. The rewind needs a reader that can move
     * back to the start of the object. __typename is required, and its !! throws
     * NullPointerException if it is absent.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NearVenueQuery.VenueNearGeolocation {
        var _typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment fields are read from the start of the same object
        reader.rewind()
        val _venue = VenueAdapter5.fromJson(reader, customScalarAdapters)

        return NearVenueQuery.VenueNearGeolocation(
                __typename = _typename!!,
                venue = _venue

        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NearVenueQuery.VenueNearGeolocation) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The venue fields follow __typename inside the same object rather than under a key of
        // their own.
        VenueAdapter5.toJson(writer, customScalarAdapters, value.venue)
    }
}
