/*
 * Reads a venue that carries its __typename, then reads the whole object again as an
 * app.collection.Venue through VenueAdapter5. fromJson needs a reader that can rewind, which
 * CustomerVenueAdapter provides by passing obj(true).
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VenueAdapter2 : Adapter<CustomerVenue.Venue> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerVenue.Venue {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Going back to the start of the object lets VenueAdapter5 see every field, including any
    // field at which the loop above stopped.
    reader.rewind()
    val venue = VenueAdapter5.fromJson(reader, customScalarAdapters)
    return CustomerVenue.Venue(
      typename = typename!!,
      venue = venue
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CustomerVenue.Venue,
  ) {
    // typename and VenueAdapter5's fields are written into the same enclosing object, with
    // typename first.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    VenueAdapter5.toJson(writer, customScalarAdapters, value.venue)
  }
}
