/*
 * Inserts the given string into the content_dlc_event_available format string and sets the result
 * as the text view's text.
 */
package dlc2

import ru.dortavo.mtsliveapp.R
import android.widget.TextView

internal class EventAvailableTextUpdater(
        private val view: TextView
) {
    suspend operator fun invoke(it: String) {
        view.text = String.format(view.context.getString(R.string.content_dlc_event_available), it)
    }
}
