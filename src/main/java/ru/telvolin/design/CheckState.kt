package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.string as Strings
/**
 * Possible states of checkbox.
 */
enum class CheckState(private val labelResId: Int) {

    /**
     * Marks the checkbox unchecked.
     */
    UNCHECKED(Strings.Unchecked),

    /**
     * Marks the checkbox indeterminate.
     */
    INDETERMINATE(Strings.Indeterminate),

    /**
     * Marks the checkbox checked.
     */
    CHECKED(Strings.Checked);

    companion object {

        /**
         * Maps a stored ordinal back to a state; values outside 0..2 become UNCHECKED, e.g. -1
         * gives UNCHECKED.
         */
        fun fromOrdinal(value: Int) = when (value) {
            UNCHECKED.ordinal -> UNCHECKED
            INDETERMINATE.ordinal -> INDETERMINATE
            CHECKED.ordinal -> CHECKED
            else -> UNCHECKED
        }

    }

}
