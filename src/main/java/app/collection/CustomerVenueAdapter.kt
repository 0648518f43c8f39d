/*
 * Reads and writes CustomerVenue using the snake_case JSON names in RESPONSE_NAMES, mapping each
 * one to a camelCase property. The nested venue object goes through VenueAdapter2, wrapped by
 * obj(true), which opens and closes that object and buffers it. Like the other adapters here, this
 * one does not open its own object, so a caller must wrap it.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object CustomerVenueAdapter : Adapter<CustomerVenue> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "active_until_utc",
    "create_date_time_utc",
    "venue_id",
    "venue"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerVenue {
    var activeUntilUtc: String? = null
    var createDateTimeUtc: String? = null
    var venueId: Any? = null
    var venue: CustomerVenue.Venue? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> activeUntilUtc = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> createDateTimeUtc = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> venueId = AnyAdapter.fromJson(reader, customScalarAdapters)
        // Buffering lets VenueAdapter2 rewind and read the venue's fields a second time, which an
        // unbuffered reader could not do.
        3 -> venue = VenueAdapter2.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Three fields are required: if create_date_time_utc, venue_id or venue is missing, !! throws
    // here. A missing active_until_utc simply stays null.
    return CustomerVenue(
      activeUntilUtc = activeUntilUtc,
      createDateTimeUtc = createDateTimeUtc!!,
      venueId = venueId!!,
      venue = venue!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CustomerVenue,
  ) {
    writer.name("active_until_utc")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.activeUntilUtc)

    writer.name("create_date_time_utc")
    StringAdapter.toJson(writer, customScalarAdapters, value.createDateTimeUtc)

    writer.name("venue_id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.venueId)

    writer.name("venue")
    VenueAdapter2.obj(true).toJson(writer, customScalarAdapters, value.venue)
  }
}
