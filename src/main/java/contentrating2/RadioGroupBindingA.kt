/*
 * Property delegate that wires a RadioGroup when one is assigned. Check changes go to
 * StoryRadioSelection in the owner's lifecycle scope, and values from StoryRadioFlow go to
 * StoryRadioTagUpdater through the render.
 */
package contentrating2

import android.widget.RadioGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import extensions.onCheckedChanged
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RadioGroupBindingA(
    value: RadioGroup?,
    private val owner: LifecycleOwner,
    private val render: ContentRating2Render
) : ObservableProperty<RadioGroup?>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: RadioGroup?, newValue: RadioGroup?) {
        // Assigning null does nothing, while each non-null assignment registers a listener and
        // starts another collection.
        newValue?.let {
            it.onCheckedChanged(
                scope = owner.lifecycleScope,
                onChecked = StoryRadioSelection(render, it)
            )
            // distinctUntilChanged drops consecutive equal values, so the group is not updated
            // twice in a row for the same value.
            render.launchCollect(
                StoryRadioFlow(render.getViewState()).distinctUntilChanged(),
                StoryRadioTagUpdater(it)
            )
        }
    }
}
