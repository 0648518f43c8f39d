/*
 * Serializes the required Int venueId of a VenueQuery into an open JSON object, and fromJson
 * always throws.
 */
package app.graphql.adapter

import app.graphql.VenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of Venue; absent optional variables are left out. */
object VenueQueryAdapter : Adapter<VenueQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VenueQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VenueQuery) {
    writer.name("venueId")
    // IntAdapter writes venueId as a JSON number, so 17 becomes "venueId":17.
    IntAdapter.toJson(writer, customScalarAdapters, value.venueId)
  }
}
