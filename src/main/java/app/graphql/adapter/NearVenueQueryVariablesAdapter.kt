/*
 * Writes the geolocation variable of a NearVenueQuery as a nested JSON object, and fromJson throws
 * on every call.
 */
package app.graphql.adapter

import app.graphql.NearVenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import data.graphql.adapters.GeolocationInputAdapter

/** Writes the variables of NearVenue; absent optional variables are left out. */
object NearVenueQueryVariablesAdapter : Adapter<NearVenueQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NearVenueQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NearVenueQuery) {
    writer.name("geolocation")
    // obj() puts beginObject and endObject around the fields GeolocationInputAdapter writes,
    // producing "geolocation":{...}.
    GeolocationInputAdapter.obj().toJson(writer, customScalarAdapters, value.geolocation)
  }
}
