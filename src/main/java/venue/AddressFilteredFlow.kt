/*
 * Wraps a source flow so that a collector receives only its VenueState.Loaded emissions, through
 * an AddressFilterCollector.
 */
package venue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddressFilteredFlow(private val source: Flow<Any?>) : Flow<Any?> {

  override suspend fun collect(collector: FlowCollector<Any?>) {
    source.collect(AddressFilterCollector(collector))
  }
}
