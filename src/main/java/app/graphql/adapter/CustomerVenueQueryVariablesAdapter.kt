/*
 * Writes the single optional venueId variable of a CustomerVenueQuery, while fromJson is
 * unsupported and throws on every call.
 */
package app.graphql.adapter

import app.graphql.CustomerVenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

/** Writes the variables of CustomerVenue; absent optional variables are left out. */
object CustomerVenueQueryVariablesAdapter : Adapter<CustomerVenueQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerVenueQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerVenueQuery) {
    // Only Absent skips the key: Present(7) writes "venueId":7 and Present(null) writes
    // "venueId":null.
    if (value.venueId is Optional.Present) {
      writer.name("venueId")
      // present() unwraps the Present value and hands it to NullableAnyAdapter, which writes null
      // as JSON null.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.venueId)
    }
  }
}
