/*
 * Defines the RefundOrderTickets GraphQL mutation, which sends a refund request for an order under
 * a chosen refund condition. Both ids are typed Any here but declared Uuid! in the document.
 * serializeVariables passes them, together with the CustomScalarAdapters, to the variables adapter
 * that writes them. SendRefundRequestAdapter reads the reply into Data.
 */
package app.graphql

import app.announcement.model.IssueRefundStatus
import app.graphql.adapter.SendRefundRequestAdapter
import app.graphql.adapter.RefundOrderTicketsMutation_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class RefundOrderTicketsMutation(
    val orderId: Any,
    val refundConditionId: Any,
) : Mutation<RefundOrderTicketsMutation.Data> {
    override fun rootField() = mutationRootField

    companion object {
        /**
         * Both variables are non-null in the text, which matches the two non-null constructor
         * parameters.
         */
        val document: String
            get() = "mutation RefundOrderTickets(${'$'}orderId: Uuid!, ${'$'}refundConditionId: Uuid!) { sendRefundRequest(orderId: ${'$'}orderId, refundConditionId: ${'$'}refundConditionId) { refundId status } }"
    }

    override fun document(): String = Companion.document

    override fun id(): String =
                "fe7b8a509c88a932648c28397fef136ca75b6dfe66a78d89565bb5e290adaeed"

    override fun name(): String = "RefundOrderTickets"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RefundOrderTicketsMutation_VariablesAdapter.toJson(writer, customScalarAdapters,
            this)
    }

    override fun adapter(): Adapter<Data> = SendRefundRequestAdapter.obj()

    /**
     * sendRefundRequest is nullable, so callers must check it before reading refundId or status.
     */
    data class Data(
        val sendRefundRequest: SendRefundRequest?,
    ) : Mutation.Data

    /**
     * status is required and typed as the IssueRefundStatus enum. refundId may be null and,
     * because it is typed Any, must be cast.
     */
    data class SendRefundRequest(
        val refundId: Any?,
        val status: IssueRefundStatus,
    )
}
