/*
 * Shows a four-character code entry screen from view binding and drives it from a single State
 * flow. render hands each bound view to a delegated property. When that property is given a new
 * instance, its setter registers the view's state observers and its click or text listeners, so
 * re-rendering the same views adds nothing. User input leaves as Event values through
 * dispatchEvent: typed text, clear clicks, toolbar and back presses, dialog buttons and lifecycle
 * resume. A non-null error in State opens a modal dialog, which closes when the error clears or a
 * button is pressed.
 */
package eventcode

import ru.dortavo.mtsliveapp.R
import android.content.Context
import android.text.InputFilter
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import databinding.EventCodeBinding
import reactivecircus.flowbinding.android.view.clicks
import reactivecircus.flowbinding.android.widget.textChanges
import keyboard.hideKeyboard
import keyboard.showKeyboard
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import mvi.MviUi
import ru.telvolin.design.ModalCardFragment
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.NavBar

class EventCodeUi(
    private val fragmentManager: FragmentManager,
) : MviUi<EventCodeUi.Event, EventCodeUi.State, EventCodeBinding>(EventCodeUi.State()), DefaultLifecycleObserver {

    private companion object

    /**
     * Holds the error dialog currently shown so dismissDialog can close it; null when none is
     * open.
     */
    private var dialog: DialogFragment? = null

    // Each view is wired to the state once, when a new instance is assigned.
    private var toolbar: NavBar by object : ReadWriteProperty<Any?, NavBar> {
        private var current: NavBar? = null

        // Reading before render has assigned a view throws IllegalStateException, and every view
        // property below behaves the same way.
        override fun getValue(thisRef: Any?, property: KProperty<*>): NavBar =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: NavBar) {
            if (current != value) {
                current = value
                // The listener sends BackPressed whichever menu item is tapped, and returns true
                // to report the click as handled.
                value.setOnMenuItemClickListener {
                    dispatchEvent(Event.BackPressed)
                    true
                }
            }
        }
    }

    private var eventCodeField: EditText by object : ReadWriteProperty<Any?, EditText> {
        private var current: EditText? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): EditText =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: EditText) {
            // Skipping an equal instance matters most here: a second pass would stack a duplicate
            // text observer and send each edit twice.
            if (current != value) {
                current = value
                val allCapsFilter = InputFilter.AllCaps()
                val maxLength = InputFilter.LengthFilter(4)

                // Letters are upper-cased and input stops at four characters, so typing "ab12c"
                // leaves "AB12".
                value.filters = arrayOf(allCapsFilter, maxLength)
                observe(state.map { it.eventCode }.distinctUntilChanged()) {
                    // Writing only when the text differs keeps the cursor in place. It also avoids
                    // a loop in which setText fires textChanges, dispatches CodeEntered and feeds
                    // back into state.
                    if (value.text.toString() != it) value.setText(it)
                }
                observe(state.map { it.loading }.distinctUntilChanged()) {
                    // The field is disabled while loading, under the same flag that shows
                    // loadingView.
                    value.isEnabled = !it
                }
                // drop(1) skips the first emission, the text already present when collection
                // starts, so only edits are sent as CodeEntered with the raw string.
                observe(value.textChanges().drop(1).map { it.toString() }) {
                    dispatchEvent(Event.CodeEntered(it))
                }
            }
        }
    }

    private var firstDigitText: CheckBox by object : ReadWriteProperty<Any?, CheckBox> {
        private var current: CheckBox? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): CheckBox =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: CheckBox) {
            if (current != value) {
                current = value
                // Each slot shows its state string and is checked when that string is non-empty:
                // "7" gives text "7" and checked, while "" gives a blank, unchecked box. The next
                // three slots follow the same pattern.
                observe(state.map { it.firstDigit }.distinctUntilChanged()) {
                    value.text = it
                }
                observe(state.map { it.firstDigit.isNotEmpty() }.distinctUntilChanged()) {
                    value.isChecked = it
                }
            }
        }
    }

    private var secondDigitText: CheckBox by object : ReadWriteProperty<Any?, CheckBox> {
        private var current: CheckBox? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): CheckBox =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: CheckBox) {
            if (current != value) {
                current = value
                observe(state.map { it.secondDigit }.distinctUntilChanged()) {
                    value.text = it
                }
                observe(state.map { it.secondDigit.isNotEmpty() }.distinctUntilChanged()) {
                    value.isChecked = it
                }
            }
        }
    }

    private var thirdDigitText: CheckBox by object : ReadWriteProperty<Any?, CheckBox> {
        private var current: CheckBox? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): CheckBox =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: CheckBox) {
            if (current != value) {
                current = value
                observe(state.map { it.thirdDigit }.distinctUntilChanged()) {
                    value.text = it
                }
                observe(state.map { it.thirdDigit.isNotEmpty() }.distinctUntilChanged()) {
                    value.isChecked = it
                }
            }
        }
    }

    private var forthDigitText: CheckBox by object : ReadWriteProperty<Any?, CheckBox> {
        private var current: CheckBox? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): CheckBox =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: CheckBox) {
            if (current != value) {
                current = value
                observe(state.map { it.forthDigit }.distinctUntilChanged()) {
                    value.text = it
                }
                observe(state.map { it.forthDigit.isNotEmpty() }.distinctUntilChanged()) {
                    value.isChecked = it
                }
            }
        }
    }

    private var invalidCodeText: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var current: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            if (current != value) {
                current = value
                // Visibility follows invalid, which the presenter sets when either error message
                // is present; errorText supplies the wording.
                observe(state.map { it.invalid }.distinctUntilChanged()) {
                    value.isVisible = it
                }
                observe(state.map { it.errorText }.distinctUntilChanged(), value::setText)
            }
        }
    }

    private var clearCodeButton: View by object : ReadWriteProperty<Any?, View> {
        private var current: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (current != value) {
                current = value
                // Each click becomes ClearCodeEvent, which the presenter turns into WishClear.
                bindEvents(value.clicks()) { Event.ClearCodeEvent }
                // Shown only while clearEnabled, which the presenter sets when the first digit is
                // present and not '|'.
                observe(state.map { it.clearEnabled }.distinctUntilChanged()) {
                    value.isVisible = it
                }
            }
        }
    }

    private var loadingView: View by object : ReadWriteProperty<Any?, View> {
        private var current: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (current != value) {
                current = value
                observe(state.map { it.loading }.distinctUntilChanged()) {
                    value.isVisible = it
                }
            }
        }
    }

    /**
     * Assigns every bound view, which wires each new instance, then attaches the error dialog
     * observer. eventCodeField must be set before configureDialogs, because the error handler and
     * the primary button read it and would throw otherwise.
     */
    override fun render(view: EventCodeBinding) {
        eventCodeField = view.eventCodeField
        firstDigitText = view.firstDigitText
        secondDigitText = view.secondDigitText
        thirdDigitText = view.thirdDigitText
        forthDigitText = view.forthDigitText
        invalidCodeText = view.invalidCodeText
        clearCodeButton = view.clearCodeButton
        loadingView = view.loadingView
        toolbar = view.toolbar

        configureDialogs(view.root.context, fragmentManager)
    }

    /**
     * Sends BackPressed, which the presenter turns into WishDismiss, and always returns true.
     */
    fun onBackPressed(): Boolean {
        dispatchEvent(Event.BackPressed)
        return true
    }

    /**
     * Hides the keyboard only when the owner is a Fragment whose view exists; any other owner is
     * ignored.
     */
    override fun onPause(owner: LifecycleOwner) {
        (owner as? Fragment)?.view?.hideKeyboard()
    }

    /**
     * Each resume sends Resume, which the presenter reports as AddByEventCodeEvent and does not
     * pass to the feature.
     */
    override fun onResume(owner: LifecycleOwner) {
        dispatchEvent(Event.Resume)
    }

    private fun dismissDialog() {
        // dismissAllowingStateLoss lets this run even after the fragment state is saved; clearing
        // the field makes a repeated call a no-op.
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }

    private fun configureDialogs(context: Context, fragmentManager: FragmentManager) {
        // With distinctUntilChanged, the same error value opens only one dialog, and a null error
        // closes any open one.
        observe(state.map { it.error }.distinctUntilChanged()) { error ->
            if (error != null) {
                eventCodeField.hideKeyboard()
                val dialogFragment = createErrorDialog(
                    context,
                    if (error is EntryNotFoundByCodeException) R.string.eventcode_invalid_text else R.string.error_bad_connection
                )
                // The reference is stored before show, so a later null error or a button press can
                // close this dialog.
                dialog = dialogFragment
                dialogFragment.show(fragmentManager, ModalDialog.tag)
            } else {
                dismissDialog()
            }
        }
    }

    /**
     * Builds a two-button confirm dialog whose body is the given string resource; the secondary
     * button, the primary button and the cancel action each clear the stored dialog.
     */
    private fun createErrorDialog(context: Context, @StringRes body: Int): ModalCardFragment {
        val dialog = ModalDialog.ConfirmBuilder()
        dialog.withTitle(context.getString(R.string.eventcode_error_title))
        dialog.withMessage(context.getString(body))
        dialog.withSecondaryButtonText(context.getString(R.string.eventcode_error_secondary))
        // Secondary sends Cancel, which the presenter maps to WishSubmit, then closes the dialog.
        dialog.withSecondaryButtonClickListener {
            dispatchEvent(Event.Cancel)
            dismissDialog()
        }
        dialog.withPrimaryButtonText(context.getString(R.string.eventcode_error_primary))
        // Primary sends Confirm, which maps to the Open wish, and shows the keyboard on the code
        // field after a 300 ms delay.
        dialog.withPrimaryButtonClickListener {
            dispatchEvent(Event.Confirm)
            eventCodeField.postDelayed({
                eventCodeField.showKeyboard()
            }, 300L)
            dismissDialog()
        }
        // Cancelling only closes the dialog and sends no event to the presenter.
        dialog.withCancelAction { dismissDialog() }
        return dialog.build()
    }

    /**
     * The default State has empty digits, no loading, no error and an empty code, and the view
     * shows it until the presenter's first state arrives.
     */
    class State(
        val firstDigit: String = "",
        val secondDigit: String = "",
        val thirdDigit: String = "",
        val forthDigit: String = "",
        val loading: Boolean = false,
        val invalid: Boolean = false,
        val errorText: String? = null,
        val error: Throwable? = null,
        val clearEnabled: Boolean = false,
        val eventCode: String = ""
    ) {
        /**
         * These aliases return the same values as loading, invalid and clearEnabled.
         */
        val isLoading get() = loading
        val isInvalid get() = invalid
        val isClearEnabled get() = clearEnabled
    }

    /**
     * CodeEntered carries the field's full text after each edit, not a single character.
     */
    sealed interface Event {
        object BackPressed : Event
        object ClearCodeEvent : Event
        object Confirm : Event
        class CodeEntered(
            val eventCode: String
        ) : Event

        object Resume : Event
        object Cancel : Event
    }
}
