/*
 * Describes the GraphQL query that fetches the refund terms for one order.
 * RefundTermsVariablesAdapter writes the single orderId value, and the document is sent under the
 * name and id given here. RefundTermsAdapter parses the reply into Data, whose refundTerms may be
 * null. When present, refundTerms holds the amounts, a refund point and an optional Payee.
 */
package app.graphql

import app.announcement.model.TicketRefundPoint
import app.graphql.adapter.RefundTermsAdapter
import app.graphql.adapter.RefundTermsVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * orderId is typed Any in Kotlin, while the document declares it as the non-null Uuid scalar.
 */
data class RefundTermsQuery(val orderId: Any) : Query<RefundTermsQuery.Data> {
    override fun rootField() = queryRootField

    override fun id() = "fe8b6106005e4da533be81d63a9fd2ba6d6a2495c223d290d2bfb3bc493251d0"

    override fun name() = "RefundTerms"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RefundTermsVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = RefundTermsAdapter.obj()

    override fun document(): String = OPERATION_DOCUMENT

    data class Data(
        val refundTerms: RefundTerms?
    ) : Query.Data

    /**
     * refundConditionId and payee are the only nullable fields, so every other value is present
     * whenever refundTerms itself is.
     */
    data class RefundTerms(
        val cashbackAmount: Double,
        val orderId: Any,
        val refundAmount: Double,
        val refundTotalAmount: Double,
        val refundConditionId: Any?,
        val refundPoint: TicketRefundPoint,
        val serviceFee: Double,
        val serviceFeePercent: Double,
        val payee: Payee?
    )

    data class Payee(
        val address: String,
        val emails: List<String>,
        val inn: String,
        val phones: List<String>,
        val title: String
    )

    companion object {
        /**
         * The minimal GraphQL document being sent to the server
         */
        val OPERATION_DOCUMENT: String
            get() = "query RefundTerms(\$orderId: Uuid!) { refundTerms(orderId: \$orderId, ticketNumbers: []) { cashbackAmount orderId refundAmount refundTotalAmount refundConditionId refundPoint serviceFee serviceFeePercent payee { address emails inn phones title } } }"
    }
}
