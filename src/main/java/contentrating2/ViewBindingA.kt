/*
 * Property delegate that, on each non-null View assignment, collects view states into
 * StoryErrorVisibility through the render. Assigning null does nothing.
 */
package contentrating2

import android.view.View
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ViewBindingA(
    value: View?,
    private val render: ContentRating2Render
) : ObservableProperty<View?>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: View?, newValue: View?) {
        newValue?.let {
            render.launchCollect(
                render.getViewState().distinctUntilChangedBy(IsSelectedMapper),
                StoryErrorVisibility(it)
            )
        }
    }
}
