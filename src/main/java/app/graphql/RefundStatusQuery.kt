/*
 * Describes a GraphQL query that looks up one refund by its id and returns the customer email and
 * refund status. The runtime writes the single refundId variable through
 * RefundStatusResponseAdapter and sends either the text from document() or the fixed string from
 * id(). It reads the reply with IssueRefundStatusAdapter into RefundStatusData, whose
 * issueRefundStatus holds an IssueRefundStatus or null. Equality and hashing on each class follow
 * its constructor fields.
 */
package app.graphql

import app.announcement.model.RefundStatus
import app.graphql.adapter.IssueRefundStatusAdapter
import app.graphql.adapter.RefundStatusResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Refund status query.
 */
class RefundStatusQuery(
    val refundId: Any
) : Query<RefundStatusQuery.RefundStatusData> {
    override fun rootField() = queryRootField

    override fun name(): String {
        return "RefundStatus"
    }

    /**
     * Hands this query to RefundStatusResponseAdapter to write refundId; because refundId is typed
     * Any, the adapter, not the compiler, has to handle whatever value it holds, while the
     * document declares it as a non-null Uuid.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RefundStatusResponseAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<RefundStatusData> {
        return IssueRefundStatusAdapter.obj()
    }

    override fun document(): String {
        return RefundStatusDocument.queryText()
    }

    /**
     * Equal only when the refundId values are equal by their own equals; since refundId is Any, a
     * String and a value of another type holding the same id are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefundStatusQuery) return false
        if (refundId != other.refundId) return false
        return true
    }

    /**
     * Uses refundId's own hash, in line with equals, which checks only that field.
     */
    override fun hashCode(): Int {
        return refundId.hashCode()
    }

    /**
     * Returns a fixed identifier string that is not derived from document() at run time.
     */
    override fun id(): String {
        return "540ccbbb3151fcc7f2a39d394fc4689d66579713791bdc6d7b6893d3b74aba59"
    }

    override fun toString(): String {
        return "RefundStatusQuery(refundId=$refundId)"
    }

    /**
     * Response root; issueRefundStatus is null when the server returns no status for the refund
     * id, and then hashCode gives 0.
     */
    class RefundStatusData(
        val issueRefundStatus: IssueRefundStatus?
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RefundStatusData) return false
            if (issueRefundStatus != other.issueRefundStatus) return false
            return true
        }

        override fun hashCode(): Int {
            return issueRefundStatus?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(issueRefundStatus=$issueRefundStatus)"
        }
    }

    /**
     * Both fields are non-null; status is read into the app's RefundStatus type, and hashing mixes
     * customerEmail first, then status, with the 31 multiplier.
     */
    class IssueRefundStatus(
        val customerEmail: String,
        val status: RefundStatus
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IssueRefundStatus) return false
            if (customerEmail != other.customerEmail) return false
            if (status != other.status) return false
            return true
        }

        override fun hashCode(): Int {
            var result = customerEmail.hashCode()
            result = 31 * result + status.hashCode()
            return result
        }

        override fun toString(): String {
            return "IssueRefundStatus(customerEmail=$customerEmail, status=$status)"
        }
    }

    /**
     * A single operation with no fragments; refundId is declared Uuid!, so the server expects a
     * non-null value of that scalar in the variables.
     */
    companion object RefundStatusDocument {
        fun queryText(): String {
            return "query RefundStatus(${'$'}refundId: Uuid!) { issueRefundStatus(refundId: ${'$'}refundId) { customerEmail status } }"
        }
    }
}
