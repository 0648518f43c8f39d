package feeddetail

import app.collection2.Collection2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上流で例外が発生したときに、その例外を持つ Failure の Result を emit する error ハンドラ。
 */
internal class PresaleCollectionErrorHandler : suspend (FlowCollector<Result<Collection2>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Result<Collection2>>,
        cause: Throwable,
    ) {
        // The exception reaches the collector as a Failure value instead of being rethrown.
        collector.emit(Result.failure(cause))
    }
}
