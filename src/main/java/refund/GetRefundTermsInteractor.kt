/*
 * Gives an order's refund terms as a flow of results. Outside demo mode they come from the
 * repository; in demo mode one fixed set of demo terms is emitted instead, and the repository is
 * not called.
 */
package refund

import analytics.DebugLogger
import app.content.RefundInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class GetRefundTermsInteractor(
    private val repo: RefundRepository,
    private val analyticsService: DebugLogger,
    private val demoMode: Boolean
) {

    /**
     * Emits a single success and then completes.
     */
    private fun buildRefundTermsStub(conditionId: String): Flow<Result<RefundInfo>> {
        return flowOf(Result.success(RefundConditionDetails(conditionId)))
    }


    fun getRefundTerms(orderId: String): Flow<Result<RefundInfo>> {
        // onEach only logs a failure; the failed result still reaches the collector unchanged.
        return if (demoMode) buildRefundTermsStub(orderId)
        else repo.getRefundInfo(orderId).onEach { result -> result.onFailure(analyticsService::logError) }
    }

    /**
     * Заглушка условий возврата для демо-режима
     */
    class RefundConditionDetails(
        private val conditionId: String
    ) : RefundInfo {
        override val refundConditionId: String = "refundConditionId"

        /**
         * Fixed demo contacts exposed through payee.
         */
        class RefundCompanyInfo : RefundInfo.Payee {
            override val title: String = "РОМАШКА ООО"
            override val address: String = "г. Москва, ул. Примерная, д.1, стр. 1"
            override val inn: String = "77345354657109012"
            override val emails: List<String> = listOf("info@company.example", "support@company.example")
            override val phones: List<String> = listOf("+7 (000) 000-00-01", "+7 (000) 000-00-02")
        }

        override val refundPoint: RefundInfo.RefundPoint = RefundInfo.RefundPoint.Support
        override val refundAmount: Double = 1300.0
        /**
         * The demo total is the amount less the service fee: 1300 − 150 = 1150.
         */
        override val refundTotalAmount: Double = 1150.0
        override val cashbackAmount: Double = 200.0
        override val serviceFee: Double = 150.0
        override val serviceFeePercent: Double = 10.0
        /**
         * Built once with the stub, so each read returns the same payee instance.
         */
        override val payee: RefundInfo.Payee = RefundCompanyInfo()
    }
}
