/*
 * Passes each VenueState.Loaded value to the wrapped collector and drops every other value.
 */
package venue

import kotlinx.coroutines.flow.FlowCollector

class ServiceProvidersFilterCollector(
  private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) {
    when (value) {
      is VenueState.Loaded -> collector.emit(value)
    }
  }
}
