/*
 * Switches a View between VISIBLE and GONE by isAdditionalCriteriaVisible. IsEnabledMapper serves
 * as the key, so states with an unchanged flag skip the update.
 */
package contentrating2

import android.view.View
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy

class ViewVisibilityObserver(
    view: View?,
    private val receiver: ContentRating2Render
) : ObservableProperty<View?>(view) {

    /**
     * Only assignments made after construction reach this method. Assigning null leaves any
     * earlier wiring in place.
     */
    override fun afterChange(property: KProperty<*>, oldValue: View?, newValue: View?) {
        newValue?.apply {
            receiver.getViewState()
                .distinctUntilChangedBy(IsEnabledMapper)
                .launchCollect(receiver) {
                    visibility = if (it.isAdditionalCriteriaVisible) View.VISIBLE else View.GONE
                }
        }
    }
}
