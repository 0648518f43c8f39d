/*
 * Fills the venue_date string resource with each incoming date string and emits the result,
 * reading the resource through the view's context on every emission; a value that is not a String
 * makes the cast throw.
 */
package venue

import ru.dortavo.mtsliveapp.R
import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector

class DateFormatCollector(
  private val collector: FlowCollector<String>,
  private val view: TextView
) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) =
    collector.emit(
      String.format(view.context.resources.getString(R.string.venue_date), value as String)
    )
}
