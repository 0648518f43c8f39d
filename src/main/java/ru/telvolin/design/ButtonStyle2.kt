package ru.telvolin.design

import androidx.annotation.Keep as e_2
import ru.dortavo.mtsliveapp.R.color as Colors
/**
 * Possible button styles.
 */
@e_2
enum class ButtonStyle2 {

    /**
     * Applies primary style for the button.
     */
    PRIMARY,

    /**
     * Applies secondary style for the button.
     */
    SECONDARY,

    /**
     * Applies inverse secondary style for the button.
     */
    SECONDARY_INVERTED,

    /**
     * Applies ghost style for the button.
     */
    GHOST;

    fun getColorResId(): Int = when (this) {
        PRIMARY -> Colors.TextButtonOnPrimary
        SECONDARY -> Colors.TextButtonOnSecondary
        SECONDARY_INVERTED -> Colors.TextButtonOnSecondaryInverted
        // GHOST has no text color token and uses the platform transparent color.
        GHOST -> android.R.color.transparent
    }

    companion object {

        /**
         * Unknown values fall back to PRIMARY; the mapping follows declaration order, so
         * reordering entries changes results.
         */
        fun fromValue(value: Int) = when (value) {
            PRIMARY.ordinal -> PRIMARY
            SECONDARY.ordinal -> SECONDARY
            SECONDARY_INVERTED.ordinal -> SECONDARY_INVERTED
            GHOST.ordinal -> GHOST
            else -> PRIMARY
        }

    }

}
