package feeddetail

import kotlinx.coroutines.flow.FlowCollector
import app.page.Page

/**
 * 上流で例外が発生したときに、その例外を持つ Failure の Result を emit する error ハンドラ。
 */
internal class CollectionWithPromotionErrorHandler : suspend (FlowCollector<Result<Page>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Result<Page>>,
        cause: Throwable,
    ) {
        // The exception reaches the collector as a Failure value instead of being rethrown.
        collector.emit(Result.failure(cause))
    }
}
