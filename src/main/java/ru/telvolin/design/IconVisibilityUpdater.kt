package ru.telvolin.design

import android.view.View

/**
 * Posted by [EditText] after the text changes: shows the state, action, password and dropdown
 * icons that fit the field's focus, state and input type by then.
 */
internal class IconVisibilityUpdater(
    private val parts: EditTextCellParts,
    private val editText: EditText,
) : Runnable {
    override fun run() {
        val focused = parts.editText.isFocused
        parts.stateIcon.visibility =
            if (!focused && editText.state != OperationStatus.NONE) View.VISIBLE else View.GONE
        parts.actionIcon.visibility =
            if (focused || editText.state == OperationStatus.NONE) View.VISIBLE else View.GONE
        parts.passwordVisibilityIcon.visibility =
            if (focused && editText.inputType == InputType.PASSWORD) View.VISIBLE else View.GONE
        parts.dropdownIcon.visibility =
            if (editText.inputType == InputType.DROPDOWN && focused) View.VISIBLE else View.GONE
    }
}
