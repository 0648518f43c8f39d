/*
 * Shows the current event's title in a TextView, updating only when the title in the view state
 * changes.
 */
package contentrating2

import android.widget.TextView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy

class TextViewObserver(
    textView: TextView?,
    private val receiver: ContentRating2Render
) : ObservableProperty<TextView?>(textView) {

    override fun afterChange(property: KProperty<*>, oldValue: TextView?, newValue: TextView?) {
        newValue?.apply {
            receiver.getViewState()
                .distinctUntilChangedBy { it.event?.title }
                .launchCollect(receiver) {
                    // With no event the title is null, and the TextView then shows empty text.
                    text = it.event?.title
                }
        }
    }
}
