/*
 * Emits a thrown cause to the collector as one failed Result.
 */
package feeddetail

import app.content.SortOption as SortOrder
import kotlinx.coroutines.flow.FlowCollector

class SortingErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Result<List<SortOrder>?>>,
        cause: Throwable
    ) {
        collector.emit(Result.failure(cause))
    }
}
