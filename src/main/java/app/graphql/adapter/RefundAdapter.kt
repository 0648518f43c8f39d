package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.announcement.model.IssueRefundStatus
import app.graphql.RefundOrderTicketsMutation
import data.graphql.adapters.HandleScalarAdapter
import w3.b_2
import w3.d_2
import w3.k_2

object RefundAdapter : b_2<RefundOrderTicketsMutation.SendRefundRequest> {
    /**
     * Index 0 is refundId and index 1 is status. Keep this order in step with the branches in b().
     */
    private val responseNames: List<String> = listOf("refundId", "status")

    override fun b(reader: f_2, customScalarAdapters: k_2): RefundOrderTicketsMutation.SendRefundRequest {
        var refundId: Any? = null
        var status: IssueRefundStatus? = null
        loop@ while (true) {
            when (reader.u1(responseNames)) {
                0 -> {
                    refundId = d_2.m.b(reader, customScalarAdapters)
                }

                1 -> {
                    // status is read and written with HandleScalarAdapter, so change both sides
                    // together.
                    status = HandleScalarAdapter.b(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // status is required and !! throws if it is absent. refundId, typed Any?, may be null.
        return RefundOrderTicketsMutation.SendRefundRequest(refundId = refundId, status = status!!)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: RefundOrderTicketsMutation.SendRefundRequest) {
            writer.y0("refundId")
        d_2.m.a(writer, customScalarAdapters, value.refundId)
            writer.y0("status")
        HandleScalarAdapter.a(writer, customScalarAdapters, value.status)
    }
}
