/*
 * Gives an order's refund status as a flow of results: from the repository with each failure
 * logged, or in demo mode one fixed success without asking the repository.
 */
package refund

import analytics.DebugLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class GetRefundStatusInteractor(
    private val repo: RefundRepository,
    private val analyticsService: DebugLogger,
    private val demoMode: Boolean
) {

    fun getRefundStatus(orderId: String): Flow<Result<String>> {
        return if (!demoMode) {
            repo.getRefundStatus(orderId)
                .onEach { result -> result.onFailure(analyticsService::logError) }
        } else {
            flowOf(Result.success("demo.user@mail.example"))
        }
    }

}
