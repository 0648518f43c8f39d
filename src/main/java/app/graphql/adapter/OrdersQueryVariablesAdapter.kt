/*
 * Writes the required isArchived flag of an OrdersQuery as a JSON boolean field, and reading the
 * variables always throws.
 */
package app.graphql.adapter

import app.graphql.OrdersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of Orders; absent optional variables are left out. */
object OrdersQueryVariablesAdapter : Adapter<OrdersQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrdersQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrdersQuery) {
    writer.name("isArchived")
    // The flag is required, so false is written explicitly as "isArchived":false rather than left
    // out.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isArchived)
  }
}
