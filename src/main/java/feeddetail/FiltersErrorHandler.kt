/*
 * Emits a caught exception as Result.failure to the filters collector, so consumers get the error
 * as a value.
 */
package feeddetail

import app.event.CollectionFilterGqlModel
import kotlinx.coroutines.flow.FlowCollector

class FiltersErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<CollectionFilterGqlModel>>>,
        exception: Throwable
    ) {
        collector.emit(Result.failure(exception))
    }
}
