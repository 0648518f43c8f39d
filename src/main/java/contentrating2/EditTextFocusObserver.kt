/*
 * Binds the name EditText to the render in both directions. Focus changes and edits go out as
 * actions, and the nameError from the view state comes back as supporting text.
 */
package contentrating2

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.telvolin.design.EditText

class EditTextFocusObserver(
    value: EditText?,
    private val receiver: ContentRating2Render
) : ObservableProperty<EditText?>(value) {

    override fun afterChange(property: KProperty<*>, oldValue: EditText?, newValue: EditText?) {
        newValue?.apply {
            setCopyIconIfDisabled(false)
            setAdditionalFocusChangeActions {
                receiver.dispatchAction(
                    FirstNameEditTextFocus(it)
                )
            }
            // The comparator treats two states as equal when their nameError matches, so unrelated
            // state changes leave the supporting text alone.
            receiver.getViewState()
                .distinctUntilChanged { old, new -> old.nameError == new.nameError }
                .launchCollect(receiver) {
                    // With no error or no resource id, the elvis sets empty text, which clears any
                    // earlier message.
                    setSupportingText(it.nameError?.resId?.fromStringResourcesWithContext(context) ?: "")
                }
            addEditableListener {
                receiver.dispatchAction(FirstNameChanged(it.getContent()))
            }
        }
    }
}
