/*
 * Reads and writes Venue.Place as a single required external_id string. VenueAdapter5 wraps this
 * adapter with obj().list(), so each element of the places array passes through here.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ExternalIdAdapter2 : Adapter<Venue.Place> {
    private val RESPONSE_NAMES = listOf("external_id")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Venue.Place {
        var externalId: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> externalId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If no external_id key was selected, externalId is still null and the !! throws
        // NullPointerException.
        return Venue.Place(externalId!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Venue.Place) {
        writer.name("external_id")
        StringAdapter.toJson(writer, customScalarAdapters, value.externalId)
    }
}
