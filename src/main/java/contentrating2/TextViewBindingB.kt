/*
 * Property delegate that, on each non-null TextView assignment, collects view states into
 * VenueSubtitleBinder through the render. Assigning null starts nothing.
 */
package contentrating2

import android.widget.TextView
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TextViewBindingB(
    value: TextView?,
    private val render: ContentRating2Render
) : ObservableProperty<TextView?>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: TextView?, newValue: TextView?) {
        newValue?.let {
            render.launchCollect(
                render.getViewState().distinctUntilChangedBy(VenueHighlightPredicate),
                VenueSubtitleBinder(it)
            )
        }
    }
}
