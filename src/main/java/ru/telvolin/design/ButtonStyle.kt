/*
 * Maps each of the two button looks to the resource ids used to draw it, and turns a stored
 * integer back into a look. Every getter is an exhaustive when over the constants, so a new
 * constant will not compile until each getter covers it.
 */
package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.drawable.primaryColor
import ru.dortavo.mtsliveapp.R.drawable.primaryIcon
import ru.dortavo.mtsliveapp.R.drawable.primaryTitle
import ru.dortavo.mtsliveapp.R.drawable.secondaryColor
import ru.dortavo.mtsliveapp.R.drawable.secondaryIcon
import ru.dortavo.mtsliveapp.R.drawable.secondaryTitle
import androidx.annotation.Keep as e_2
import ru.dortavo.mtsliveapp.R

@e_2
enum class ButtonStyle {

    PRIMARY,
    SECONDARY;

    val titleRes: Int get() {
        return when (this) {
            PRIMARY -> primaryTitle
            SECONDARY -> secondaryTitle
        }
    }

    val iconRes: Int get() {
        return when (this) {
            PRIMARY -> primaryIcon
            SECONDARY -> secondaryIcon
        }
    }

    /**
     * Unlike colorResId, these ids come from R.drawable, not R.color.
     */
    val colorRes: Int get() {
        return when (this) {
            PRIMARY -> primaryColor
            SECONDARY -> secondaryColor
        }
    }

    /** The round button's background colour (RoundButton), a colour resource of the same name as [colorRes]. */
    val colorResId: Int get() {
        return when (this) {
            PRIMARY -> R.color.primaryColor
            SECONDARY -> R.color.secondaryColor
        }
    }

    companion object {
        fun fromValue(value: Int): ButtonStyle = fromOrdinal(value)

        fun byOrdinal(ordinal: Int): ButtonStyle = fromOrdinal(ordinal)

        /**
         * Only SECONDARY's ordinal, 1, gives SECONDARY; every other value, such as 0, 5 or -1,
         * falls back to PRIMARY instead of throwing.
         */
        fun fromOrdinal(ordinal: Int): ButtonStyle = when (ordinal) {
            SECONDARY.ordinal -> SECONDARY
            else -> PRIMARY
        }
    }
}
