package refund

import app.content.RefundInfo
import kotlinx.coroutines.flow.Flow

/**
 * An order's refund on the server: its terms, the request and the request's status. Every call is
 * keyed by a non-null order id (the status by the request's id).
 */
interface RefundRepository {
    fun getRefundStatus(orderId: String): Flow<Result<String>>

    fun getRefundTerms(orderId: String): Flow<Result<RefundInfo>>

    fun createRefundRequest(orderId: String, refundConditionId: String): Flow<Result<String>>

    // The terms and the request under the names the interactors call them by.
    fun getRefundInfo(orderId: String): Flow<Result<RefundInfo>> = getRefundTerms(orderId)

    fun submitRefund(orderId: String, reason: String): Flow<Result<String>> = createRefundRequest(orderId, reason)
}
