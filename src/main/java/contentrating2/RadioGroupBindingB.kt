/*
 * Property delegate that wires a RadioGroup when one is assigned. Check changes go to
 * VenueRadioSelectLambda in the owner's lifecycle scope, and values from VenueIdFlow go to
 * RadioGroupChecker through the render.
 */
package contentrating2

import android.widget.RadioGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import extensions.onCheckedChanged
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RadioGroupBindingB(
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
                onChecked = VenueRadioSelectLambda(render, it)
            )
            // distinctUntilChanged skips consecutive equal values, so the same value is not
            // applied twice in a row.
            render.launchCollect(
                VenueIdFlow(render.getViewState()).distinctUntilChanged(),
                RadioGroupChecker(it)
            )
        }
    }
}
