/*
 * Forwards a caught exception as Result.failure to the presale page collector.
 */
package feeddetail

import app.page.Page
import kotlinx.coroutines.flow.FlowCollector

class PresaleErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Result<Page>>,
        exception: Throwable
    ) {
        collector.emit(Result.failure(exception))
    }
}
