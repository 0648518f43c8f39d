package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.RefundOrderTicketsMutation
import w3.b_2
import w3.d_2
import w3.k_2

object SendRefundRequestAdapter : b_2<RefundOrderTicketsMutation.Data> {
    /**
     * The single name maps to branch 0 in b(), and any other index stops reading.
     */
    private val responseNames: List<String> = listOf("sendRefundRequest")

    override fun b(reader: f_2, customScalarAdapters: k_2): RefundOrderTicketsMutation.Data {
        var sendRefundRequest: RefundOrderTicketsMutation.SendRefundRequest? = null
        loop@ while (true) {
            when (reader.u1(responseNames)) {
                0 -> {
                    sendRefundRequest =
                        d_2.b(d_2.c(RefundAdapter, false)).b(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // There is no !! here, so a missing or null sendRefundRequest yields Data with a null
        // field instead of throwing.
        return RefundOrderTicketsMutation.Data(sendRefundRequest = sendRefundRequest)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: RefundOrderTicketsMutation.Data) {
            // This uses the same adapter chain as b(), so a written value reads back the same way.
            writer.y0("sendRefundRequest")
        d_2.b(d_2.c(RefundAdapter, false)).a(writer, customScalarAdapters, value.sendRefundRequest)
    }
}
