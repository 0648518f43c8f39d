/*
 * Writes the required venueId variable of a VenueEventDlcsQuery into the caller's open JSON
 * object, and fromJson rejects every read.
 */
package app.graphql.adapter

import app.graphql.VenueEventDlcsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of VenueEventDlcs; absent optional variables are left out. */
object VenueEventDlcsQueryVariablesAdapter : Adapter<VenueEventDlcsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VenueEventDlcsQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VenueEventDlcsQuery) {
    writer.name("venueId")
    // venueId is a Long, so values beyond Int range, such as 3000000000, are written as a JSON
    // number without truncation.
    LongAdapter.toJson(writer, customScalarAdapters, value.venueId)
  }
}
