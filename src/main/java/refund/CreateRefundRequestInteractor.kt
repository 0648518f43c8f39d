package refund

import analytics.DebugLogger
import platform.NetworkService
import errors.NoNetworkException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class CreateRefundRequestInteractor(
    private val repo: RefundRepository,
    private val analyticsService: DebugLogger,
    private val networkService: NetworkService,
    private val demoMode: Boolean
) {

    /**
     * Demo mode is checked before connectivity, so in demo mode neither the network state nor the
     * repository is consulted; offline calls get one immediate NoNetworkException failure.
     */
    fun createRefundRequest(orderId: String, refundConditionId: String): Flow<Result<String>> {
        return if (demoMode) {
            flow {
                // Waits three seconds (delay takes milliseconds), then always emits a failure, so
                // demo refunds never succeed.
                delay(3000)
                emit(Result.failure(RefundException()))
            }
        } else if (networkService.isConnected()) {
            // Each failed result is logged as it passes, and is still emitted unchanged to the
            // collector.
            repo.submitRefund(orderId, refundConditionId)
                .onEach { result ->
                    result.onFailure(analyticsService::logError)
                }
        } else flowOf(Result.failure(NoNetworkException()))
    }

}
