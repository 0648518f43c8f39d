/*
 * Links the impression RadioGroup to the render in both directions. A checked segment id becomes a
 * tag string, sent as ImpressionRadioButtonChecked. The storyRatingText from the view state is
 * then matched against each RadioButton's tag to decide which button shows as checked.
 */
package contentrating2

import ru.dortavo.mtsliveapp.R
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.H_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.ldralighieri.corbind.widget.checkedChanges

class RadioGroupObserver(
    value: RadioGroup?,
    private val owner:LifecycleOwner,
    private val receiver: ContentRating2Render,
    private val fragment: H_2
) : ObservableProperty<RadioGroup?>(value){

    override fun afterChange(property: KProperty<*>, oldValue: RadioGroup?, newValue: RadioGroup?) {
        newValue?.apply {
            checkedChanges(owner.lifecycleScope) {
                // Example: checking segment_16 looks up content_rating_impression_16_tag and
                // dispatches its text through fragment. Any id not listed leaves through the
                // return, so nothing is dispatched.
                val tagRes = when (it) {
                    R.id.segment_8 -> R.string.content_rating_impression_8_tag
                    R.id.segment_12 -> R.string.content_rating_impression_12_tag
                    R.id.segment_16 -> R.string.content_rating_impression_16_tag
                    R.id.segment_6 -> R.string.content_rating_impression_6_tag
                    R.id.segment_18 -> R.string.content_rating_impression_18_tag
                    else -> return@checkedChanges
                }
                receiver.dispatchAction(
                    ImpressionRadioButtonChecked(
                        fragment.getString(tagRes)
                    )
                )
            }
            // Because of distinctUntilChanged on the mapped text, the buttons are rewritten only
            // when storyRatingText changes.
            receiver.getViewState()
                .map { it.storyRatingText }
                .distinctUntilChanged()
                .launchCollect(receiver) { tag ->
                    children.forEach {
                        if (it is RadioButton) {
                            // A button is checked only if its tag equals the text. When no tag
                            // matches, every RadioButton ends up unchecked.
                            it.isChecked = it.tag == tag
                        }
                    }
                }
        }
    }
}
