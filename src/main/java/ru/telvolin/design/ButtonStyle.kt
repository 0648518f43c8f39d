package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.drawable.primaryColor
import ru.dortavo.mtsliveapp.R.drawable.primaryIcon
import ru.dortavo.mtsliveapp.R.drawable.primaryTitle
import ru.dortavo.mtsliveapp.R.drawable.secondaryColor
import ru.dortavo.mtsliveapp.R.drawable.secondaryIcon
import ru.dortavo.mtsliveapp.R.drawable.secondaryTitle
import androidx.annotation.Keep as e_2

@e_2
enum class ButtonStyle {

    PRIMARY,
    SECONDARY;

    /**
     * Each getter is an exhaustive when over the enum, so a new style will not compile until all
     * three getters map it.
     */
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

    val colorRes: Int get() {
        return when (this) {
            PRIMARY -> primaryColor
            SECONDARY -> secondaryColor
        }
    }

    companion object {
        fun byOrdinal(ordinal: Int): ButtonStyle = fromOrdinal(ordinal)

        /**
         * Only SECONDARY's ordinal is matched. Every other value, including out-of-range ones,
         * falls back to PRIMARY.
         */
        fun fromOrdinal(ordinal: Int): ButtonStyle = when (ordinal) {
            SECONDARY.ordinal -> SECONDARY
            else -> PRIMARY
        }
    }
}
