/*
 * Writes the one optional minDate variable of a WishlistEventsQuery, so when it is Absent toJson
 * writes no key and the object stays empty. Reading back always throws.
 */
package app.graphql.adapter

import app.graphql.WishlistEventsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

/** Writes the variables of WishlistEvents; absent optional variables are left out. */
object WishlistEventsVariablesAdapter : Adapter<WishlistEventsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WishlistEventsQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WishlistEventsQuery) {
    // Present(null) passes this check and writes "minDate":null, unlike Absent.
    if (value.minDate is Optional.Present) {
      writer.name("minDate")
      // present() unwraps the Optional, and NullableAnyAdapter then writes the inner value by its
      // runtime type.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.minDate)
    }
  }
}
