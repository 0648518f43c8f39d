/*
 * Enables a TextView only while isOnlyInfoSelected is false in the view state, and re-evaluates
 * only when that flag changes.
 */
package contentrating2

import android.widget.TextView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy

class TextViewEnabledObserver(
    textView: TextView?, private val receiver: ContentRating2Render,
) : ObservableProperty<TextView?>(textView) {

    override fun afterChange(property: KProperty<*>, oldValue: TextView?, newValue: TextView?) {
        newValue?.apply {
            receiver.getViewState()
                .distinctUntilChangedBy { it.isOnlyInfoSelected }
                .launchCollect(receiver) {
                    // The flag is inverted: isOnlyInfoSelected true disables the view, and false
                    // enables it.
                    isEnabled = !it.isOnlyInfoSelected
                }
        }
    }
}
