/*
 * Two-way binding of the story Textarea. Focus changes and edits go out as TextAreaFocus and
 * TextAreaChanged actions, and storyMaskedText from the view state is written back into the view.
 */
package contentrating2

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import ru.telvolin.design.Textarea

class TextareaFocusObserver(
    value: Textarea?,
    private val receiver: ContentRating2Render
) : ObservableProperty<Textarea?>(value) {

    /**
     * Runs for each non-null assignment. The filter below calls getContent() when a state arrives,
     * so it compares against the view's live content rather than the last text pushed.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Textarea?, newValue: Textarea?) {
        newValue?.apply {
            setAdditionalFocusChangeAction {
                receiver.dispatchAction(
                    TextAreaFocus(it)
                )
            }
            // Push the state text into the view only when it differs from what is shown
            receiver.getViewState()
                .distinctUntilChangedBy { it.storyMaskedText }
                .filter { it.storyMaskedText != getContent() }
                .launchCollect(receiver) { setContent(it.storyMaskedText) }
            // The listener is added after the state collector is launched, and each edit
            // dispatches the Textarea's full current content.
            addEditableListener {
                receiver.dispatchAction(
                    TextAreaChanged(it.getContent())
                )
            }
        }
    }
}
