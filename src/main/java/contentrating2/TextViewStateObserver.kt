/*
 * Shows the event date in a TextView, formatted with a pattern taken from a string resource and
 * the default locale. It updates whenever the date in the view state changes.
 */
package contentrating2

import ru.dortavo.mtsliveapp.R
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapNotNull

class TextViewStateObserver(
    textView: TextView?,
    private val receiver: ContentRating2Render
) : ObservableProperty<TextView?>(textView) {

    override fun afterChange(property: KProperty<*>, oldValue: TextView?, newValue: TextView?) {
        newValue?.apply {
            receiver.getViewState()
                .distinctUntilChangedBy { it.event?.date }
                .mapNotNull { state ->
                    state.event?.date?.let {
                        // A new formatter is built for each emitted date, with its pattern string
                        // fetched through receiver.getString.
                        val eventDateFormatter = SimpleDateFormat(
                            receiver.getString(R.string.event_status_date_format),
                            Locale.getDefault()
                        )
                        eventDateFormatter.format(it)
                    }
                }
                .launchCollect(receiver, this::setText)
        }
    }
}
