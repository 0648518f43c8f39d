/*
 * Builds VenueQuery.VenueDetails from one object that carries both __typename and the fields of a
 * fragment handled by VenueAdapter5. fromJson reads that object twice: first it scans for
 * __typename, then, after rewind, VenueAdapter5 parses the same keys. toJson writes __typename and
 * then lets VenueAdapter5 add its fields to the same object.
 */
package app.graphql.adapter

import app.collection.VenueAdapter5
import app.graphql.VenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedInfoAdapter : Adapter<VenueQuery.VenueDetails> {
  private val RESPONSE_NAMES =
      listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VenueQuery.VenueDetails {
    // __typename is required. Without it, __typename!! throws NullPointerException, and only after
    // the fragment has already been parsed.
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment fields are read again from the start of the object.
    reader.rewind()
    val venue = VenueAdapter5.fromJson(reader, customScalarAdapters)

    return VenueQuery.VenueDetails(
      __typename = __typename!!,
      venue = venue
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VenueQuery.VenueDetails
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // No name() call comes before this, so the fragment's keys sit beside __typename in the same
    // object, not under a nested key.
    VenueAdapter5.toJson(writer, customScalarAdapters, value.venue)
  }
}
