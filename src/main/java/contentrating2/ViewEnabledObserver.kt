/*
 * Shows a View while isActorsGameRatingError is true and hides it otherwise. Visibility is
 * recomputed only when IsVisibleMapper's key changes.
 */
package contentrating2

import android.view.View
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy

class ViewEnabledObserver(
    view: View?, private val receiver: ContentRating2Render,
) : ObservableProperty<View?>(view) {

    override fun afterChange(property: KProperty<*>, oldValue: View?, newValue: View?) {
        newValue?.apply {
            receiver.getViewState()
                .distinctUntilChangedBy(IsVisibleMapper)
                .launchCollect(receiver) {
                    // GONE also takes the view out of layout, unlike INVISIBLE.
                    visibility = if (it.isActorsGameRatingError) View.VISIBLE else View.GONE
                }
        }
    }
}
