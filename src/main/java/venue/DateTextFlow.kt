/*
 * Turns a flow of states into date strings by collecting the source through DateTextCollector,
 * which needs Loaded values only.
 */
package venue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DateTextFlow(
  private val source: Flow<Any?>
) : Flow<String> {

  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(DateTextCollector(collector))
  }
}
