/*
 * Serializes the two required variables of a RefundOrderTicketsMutation, orderId and then
 * refundConditionId, into an already open JSON object, and rejects reading them back.
 */
package app.graphql.adapter

import app.graphql.RefundOrderTicketsMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of RefundOrderTickets; absent optional variables are left out. */
object RefundOrderTicketsMutation_VariablesAdapter : Adapter<RefundOrderTicketsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefundOrderTicketsMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefundOrderTicketsMutation) {
    writer.name("orderId")
    // Both ids go through AnyAdapter, so each one's JSON type follows its own runtime type,
    // independently of the other.
    AnyAdapter.toJson(writer, customScalarAdapters, value.orderId)
    writer.name("refundConditionId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.refundConditionId)
  }
}
