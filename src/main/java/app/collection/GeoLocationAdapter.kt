/*
 * Converts a latitude/longitude pair of doubles to CustomerEvent.Geolocation and back.
 * VenueAdapter uses it through obj().nullable(), so a location can be null as a whole, but both
 * coordinates are required inside one that is present.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.io.IOException

public object GeoLocationAdapter : Adapter<CustomerEvent.Geolocation> {
  private val FIELD_NAMES = listOf("latitude", "longitude")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerEvent.Geolocation {
    var latitude: Double? = null
    var longitude: Double? = null
    // The two coordinates may arrive in either order; if one is repeated, the last value wins.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> latitude = DoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> longitude = DoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If either coordinate is missing, its !! throws NullPointerException, so a half-filled
    // location never produces an object.
    return CustomerEvent.Geolocation(
      latitude = latitude!!,
      longitude = longitude!!
    )
  }

  @Throws(IOException::class)
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CustomerEvent.Geolocation,
  ) {
    // Writes latitude before longitude, following FIELD_NAMES.
    writer.name("latitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
    writer.name("longitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
  }
}
