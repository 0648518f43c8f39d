/*
 * Reads and writes CustomerEvent.Venue, the largest nested object. The string and untyped fields
 * go through scalar adapters, geolocation through GeoLocationAdapter as an optional object, and
 * places through ExternalIdAdapter as a required array of objects. EventAdapter reaches it through
 * obj().nullable(), so a whole venue may be null, but its required fields must be present once it
 * exists.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.io.IOException

public object VenueAdapter : Adapter<CustomerEvent.Venue> {
  /**
   * The branch indices 0 to 6 in fromJson follow this order, so inserting a name in the middle
   * shifts every later branch.
   */
  private val FIELD_NAMES =
      listOf("id", "title", "address", "geolocation", "easix_uri", "places", "whereToEatUri")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerEvent.Venue {
    var id: Any? = null
    var title: String? = null
    var address: String? = null
    var geolocation: CustomerEvent.Geolocation? = null
    var easixUri: String? = null
    var places: List<CustomerEvent.Place>? = null
    var whereToEatUri: String? = null
    // Names may arrive in any order; the loop ends at the first result that is not one of those
    // indices.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> address = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> geolocation =
            GeoLocationAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        4 -> easixUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> places = ExternalIdAdapter.obj().list().fromJson(reader,
            customScalarAdapters)
        6 -> whereToEatUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id, title, address and places are required, and any one that is absent makes its !! throw
    // NullPointerException. geolocation, easixUri and whereToEatUri may stay null.
    return CustomerEvent.Venue(
      id = id!!,
      title = title!!,
      address = address!!,
      geolocation = geolocation,
      easixUri = easixUri,
      places = places!!,
      whereToEatUri = whereToEatUri
    )
  }

  @Throws(IOException::class)
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CustomerEvent.Venue,
  ) {
    // Every field is written in FIELD_NAMES order, nulls included, so the output always carries
    // all seven names.
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("address")
    StringAdapter.toJson(writer, customScalarAdapters, value.address)
    writer.name("geolocation")
    GeoLocationAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.geolocation)
    writer.name("easix_uri")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.easixUri)
    writer.name("places")
    ExternalIdAdapter.obj().list().toJson(writer, customScalarAdapters,
        value.places)
    writer.name("whereToEatUri")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.whereToEatUri)
  }
}
