/*
 * Emits the date of each value it receives; any value that is not VenueState.Loaded makes the cast
 * throw.
 */
package venue

import kotlinx.coroutines.flow.FlowCollector

class DateTextCollector(
  private val collector: FlowCollector<String>
) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) {
    collector.emit((value as VenueState.Loaded).date)
  }
}
