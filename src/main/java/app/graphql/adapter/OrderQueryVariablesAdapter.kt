/*
 * Serializes the single required orderId variable of an OrderQuery into an open JSON object, and
 * the variables can never be read back.
 */
package app.graphql.adapter

import app.graphql.OrderQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of Order; absent optional variables are left out. */
object OrderQueryVariablesAdapter : Adapter<OrderQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderQuery) {
    writer.name("orderId")
    // AnyAdapter writes orderId by its runtime type, so 12 becomes a number and "12" a string.
    AnyAdapter.toJson(writer, customScalarAdapters, value.orderId)
  }
}
