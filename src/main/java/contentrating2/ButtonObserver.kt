/*
 * Wires a design-system Button to the ContentRating2Render each time a button is assigned through
 * this delegate. Clicks dispatch a SendRequest action, and the enabled flag follows the view
 * state.
 */
package contentrating2

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import ru.ldralighieri.corbind.view.clicks
import ru.telvolin.design.Button

class ButtonObserver(
    button: Button?,
    private val receiver: ContentRating2Render
) : ObservableProperty<Button?>(button) {

    /**
     * Runs only on assignment, not for the constructor value. Assigning null wires nothing.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Button?, newValue: Button?) {
        newValue?.apply {
            clicks().launchCollect(receiver) {
                receiver.dispatchAction(SendRequest())
            }
            // Applies isDemoDoubleApproveButtonEnabled on the first state, then again only when
            // that flag changes.
            receiver.getViewState()
                .distinctUntilChangedBy { it.isDemoDoubleApproveButtonEnabled }
                .map { it.isDemoDoubleApproveButtonEnabled }
                .launchCollect(receiver) {
                    isEnabled = it
                }
        }
    }
}
