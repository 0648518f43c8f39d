/*
 * Binds the rating RadioGroup to the render. The receiver resolves a checked id to a rating, which
 * is dispatched as CheckedChanged. The actorsGameRating from the view state, turned into text by
 * CheckedTagFlow, decides which RadioButton is checked.
 */
package contentrating2

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import contentrating2.ContentRating2Render.Action.CheckedChanged
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.ldralighieri.corbind.widget.checkedChanges

class RadioGroupSelectionObserver(
    group: RadioGroup?,
    private val owner: LifecycleOwner,
    private val receiver: ContentRating2Render
) : ObservableProperty<RadioGroup?>(group) {

    override fun afterChange(property: KProperty<*>, oldValue: RadioGroup?, newValue: RadioGroup?) {
        newValue?.apply {
            checkedChanges(owner.lifecycleScope) {
                // A null result from getSelectedRating dispatches nothing; otherwise the rating is
                // converted with toInt.
                receiver.getSelectedRating(this, it)?.let { rating ->
                    receiver.dispatchAction(CheckedChanged(rating.toInt()))
                }
            }
            CheckedTagFlow(receiver.getViewState())
                .distinctUntilChanged()
                .launchCollect(receiver){ tag ->
                    children.forEach {
                        if (it is RadioButton) {
                            // Example: rating 12 becomes "12", which checks the button tagged
                            // "12". A null rating matches buttons whose tag is null.
                            it.isChecked = it.tag == tag
                        }
                    }
                }
        }
    }
}
