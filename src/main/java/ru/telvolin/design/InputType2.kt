package ru.telvolin.design

import ru.dortavo.mtsliveapp.R

/**
 * What the text field ([Input]) takes: its key listener, Android input type and watcher follow it.
 * Saved and read from attributes by ordinal.
 * @property iconRes the edit button's icon: clear, or show for a password.
 * @property cursorOffset where the cursor goes when the field is entered: after a phone's "+7".
 */
enum class InputType2(val iconRes: Int, val cursorOffset: Int = 0) {
    TEXT(R.drawable.ic_input_clear),
    PASSWORD(R.drawable.ic_show_password),
    MONEY(R.drawable.ic_input_clear),
    DECIMAL(R.drawable.ic_input_clear),
    PHONE_NUMBER(R.drawable.ic_input_clear, cursorOffset = 2),
    DATE(R.drawable.ic_input_clear),
    TIME(R.drawable.ic_input_clear);

    companion object {
        /** Unknown ordinals fall back to TEXT. */
        fun fromOrdinal(value: Int): InputType2 = entries.getOrElse(value) { TEXT }
    }
}
