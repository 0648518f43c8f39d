/*
 * Writes the required refundId variable of a RefundStatusQuery into the caller's open JSON object,
 * and fromJson always throws.
 */
package app.graphql.adapter

import app.graphql.RefundStatusQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of RefundStatus; absent optional variables are left out. */
object RefundStatusResponseAdapter : Adapter<RefundStatusQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefundStatusQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefundStatusQuery) {
    writer.name("refundId")
    // AnyAdapter writes refundId according to its runtime type, for example 9 as a number or "9"
    // as a string.
    AnyAdapter.toJson(writer, customScalarAdapters, value.refundId)
  }
}
