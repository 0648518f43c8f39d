package ru.telvolin.design

import ru.dortavo.mtsliveapp.R

/**
 * The text field's ([Input]) validation state: an error shows its icon, the error background and
 * red labels. Saved and read from attributes by ordinal.
 * @property iconRes the state button's icon (none for NONE).
 * @property textColorRes the colour of the top and bottom labels.
 */
enum class InputState(val iconRes: Int, val textColorRes: Int) {
    NONE(0, R.color.input_label_text),
    ERROR(R.drawable.ic_input_error, R.color.input_error_text);

    /** The field's background in this state for a background style. */
    fun backgroundRes(style: BackgroundStyle): Int =
        if (this == ERROR) style.errorBackgroundRes else style.backgroundRes

    companion object {
        /** Unknown ordinals fall back to NONE. */
        fun fromOrdinal(value: Int): InputState = entries.getOrElse(value) { NONE }
    }
}
