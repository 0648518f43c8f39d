/*
 * Writes the required latitude and longitude of a RegionByGeolocationQuery as two JSON number
 * fields, latitude first, and fromJson throws on every call.
 */
package app.graphql.adapter

import app.graphql.RegionByGeolocationQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of RegionByGeolocation; absent optional variables are left out. */
object RegionByGeolocationVariablesAdapter : Adapter<RegionByGeolocationQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegionByGeolocationQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegionByGeolocationQuery) {
    writer.name("latitude")
    // DoubleAdapter writes each coordinate as a JSON number, so latitude = 55.75 gives
    // "latitude":55.75. No range check is made here.
    DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
    writer.name("longitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
  }
}
