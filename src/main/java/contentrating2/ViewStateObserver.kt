/*
 * Shows a View only while isOnlyImpressionVisible is set in the view state, and hides it with GONE
 * otherwise. It updates only when that flag changes.
 */
package contentrating2

import android.view.View
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy

class ViewStateObserver(
    view: View?,
    private val receiver: ContentRating2Render
) : ObservableProperty<View?>(view) {

    override fun afterChange(property: KProperty<*>, oldValue: View?, newValue: View?) {
        newValue?.apply {
            receiver.getViewState()
                .distinctUntilChangedBy { it.isOnlyImpressionVisible }
                .launchCollect(receiver) { visibility = if(it.isOnlyImpressionVisible) View.VISIBLE else View.GONE }
        }
    }
}
