/*
 * A Flow of Booleans that collects its source through a LoaderBooleanCollector wrapping the
 * downstream collector.
 */
package venue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnitFlowCollector(private val source: Flow<Boolean>) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    source.collect(LoaderBooleanCollector(collector))
  }
}
