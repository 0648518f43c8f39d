/*
 * Maps the refund-status object to and from RefundStatusQuery.IssueRefundStatus; both of its
 * fields, customerEmail and status, are required. fromJson fills the fields in whatever order they
 * arrive and checks both at the end, while toJson writes them in a fixed order.
 */
package app.graphql.adapter

import app.announcement.model.RefundStatus
import app.graphql.RefundStatusQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import data.graphql.adapters.IdScalarAdapter

internal object CustomerStatusAdapter : Adapter<RefundStatusQuery.IssueRefundStatus> {
    /**
     * Each index in this list is a when branch below, so reordering the list requires renumbering
     * those branches.
     */
    private val RESPONSE_NAMES = listOf("customerEmail", "status")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RefundStatusQuery.IssueRefundStatus {
        var customerEmail: String? = null
        var status: RefundStatus? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> customerEmail = StringAdapter.fromJson(reader, customScalarAdapters)
                // status is decoded through IdScalarAdapter rather than a string adapter, and
                // toJson uses the same adapter so the round trip matches.
                1 -> status = IdScalarAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing customerEmail or status makes !! throw NullPointerException.
        return RefundStatusQuery.IssueRefundStatus(
            customerEmail = customerEmail!!,
            status = status!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RefundStatusQuery.IssueRefundStatus
    ) {
        // Only names and values are written, so the caller must already have opened the enclosing
        // JSON object.
        writer.name("customerEmail")
        StringAdapter.toJson(writer, customScalarAdapters, value.customerEmail)
        writer.name("status")
        IdScalarAdapter.toJson(writer, customScalarAdapters, value.status)
    }
}
