/*
 * Serializes the single required orderId variable of a RefundTermsQuery into an open JSON object,
 * and reading it back always throws.
 */
package app.graphql.adapter

import app.graphql.RefundTermsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of RefundTerms; absent optional variables are left out. */
object RefundTermsVariablesAdapter : Adapter<RefundTermsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefundTermsQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefundTermsQuery) {
    writer.name("orderId")
    // AnyAdapter derives the JSON form from the runtime value of orderId, so a string id stays a
    // JSON string.
    AnyAdapter.toJson(writer, customScalarAdapters, value.orderId)
  }
}
