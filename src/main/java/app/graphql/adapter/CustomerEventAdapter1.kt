/*
 * Writes the optional id variable of a CustomerEventQuery, so when id is Absent toJson writes
 * nothing and the enclosing variables object stays empty. Reading the variables back always
 * throws.
 */
package app.graphql.adapter

import app.graphql.CustomerEventQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

/** Writes the variables of CustomerEvent; absent optional variables are left out. */
object CustomerEventAdapter1 : Adapter<CustomerEventQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerEventQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerEventQuery) {
    // Present(null) still passes this check and is written as "id":null, which the server receives
    // differently from a missing key.
    if (value.id is Optional.Present) {
      writer.name("id")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.id)
    }
  }
}
