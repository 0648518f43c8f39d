/*
 * Formats a flow of date strings for display by collecting the source through a
 * DateFormatCollector that uses the given view's resources.
 */
package venue

import android.widget.TextView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DateFormatFlow(
  private val source: Flow<Any?>,
  private val view: TextView
) : Flow<String> {

  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(DateFormatCollector(collector, view))
  }
}
