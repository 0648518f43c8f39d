/*
 * Serializes the one required customerDlcId variable of a CustomerDlcQuery into the caller's open
 * JSON object, and the reverse direction always throws.
 */
package app.graphql.adapter

import app.graphql.CustomerDlcQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of CustomerDlc; absent optional variables are left out. */
object CustomerDlcQueryAdapter : Adapter<CustomerDlcQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerDlcQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerDlcQuery) {
    writer.name("customerDlcId")
    // AnyAdapter decides the JSON type from the runtime value, so 42 is written as a number and
    // "42" as a string.
    AnyAdapter.toJson(writer, customScalarAdapters, value.customerDlcId)
  }
}
