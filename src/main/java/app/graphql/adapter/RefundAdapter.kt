/*
 * Reads and writes the result of a refund request in the refund order tickets mutation, an object
 * with an optional refundId and a required status. SendRefundRequestAdapter uses it as a nested,
 * nullable object for its sendRefundRequest field.
 */
package app.graphql.adapter

import app.announcement.model.IssueRefundStatus
import app.graphql.RefundOrderTicketsMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import data.graphql.adapters.HandleScalarAdapter

object RefundAdapter : Adapter<RefundOrderTicketsMutation.SendRefundRequest> {
    private val responseNames: List<String> = listOf("refundId", "status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefundOrderTicketsMutation.SendRefundRequest {
        var refundId: Any? = null
        var status: IssueRefundStatus? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    // refundId is read untyped and may be JSON null, so it can end up as a string,
                    // a number or null.
                    refundId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                }

                1 -> {
                    // status is converted to IssueRefundStatus by HandleScalarAdapter.
                    status = HandleScalarAdapter.fromJson(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // Without a status key the !! throws NullPointerException, while a missing refundId just
        // stays null.
        return RefundOrderTicketsMutation.SendRefundRequest(refundId = refundId, status = status!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefundOrderTicketsMutation.SendRefundRequest) {
            writer.name("refundId")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.refundId)
            writer.name("status")
        HandleScalarAdapter.toJson(writer, customScalarAdapters, value.status)
    }
}
