/*
 * Turns a flow of states into address strings by collecting the source through
 * AddressTextCollector, which needs Loaded values only.
 */
package venue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddressTextFlow(private val source: Flow<Any?>) : Flow<String> {

  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(AddressTextCollector(collector))
  }
}
