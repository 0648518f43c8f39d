/*
 * Two-way binding of the no-criteria Switch. The isNoCriteriaChecked flag from the view state sets
 * the checked flag, and the switch's own checked changes go back as NoCriteriaCheckedChanged.
 */
package contentrating2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy
import ru.ldralighieri.corbind.widget.checkedChanges
import ru.telvolin.design.Switch

class SwitchObserver(
    sw: Switch?,
    private val receiver: ContentRating2Render,
    private val owner: LifecycleOwner
) : ObservableProperty<Switch?>(sw) {

    override fun afterChange(property: KProperty<*>, oldValue: Switch?, newValue: Switch?) {
        newValue?.apply {
            // The state collector starts before the change listener. isChecked is re-applied only
            // when the flag differs from the one in the last state.
            receiver.getViewState()
                .distinctUntilChangedBy { it.isNoCriteriaChecked }
                .launchCollect(receiver) {
                    isChecked = it.isNoCriteriaChecked
                }
            checkedChanges(owner.lifecycleScope) {
                receiver.dispatchAction(NoCriteriaCheckedChanged(it))
            }
        }
    }
}
