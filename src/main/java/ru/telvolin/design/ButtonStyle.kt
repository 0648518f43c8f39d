package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.color.primaryColor
import ru.dortavo.mtsliveapp.R.drawable.primaryIcon
import ru.dortavo.mtsliveapp.R.string.primaryTitle
import ru.dortavo.mtsliveapp.R.color.secondaryColor
import ru.dortavo.mtsliveapp.R.drawable.secondaryIcon
import ru.dortavo.mtsliveapp.R.string.secondaryTitle
import androidx.annotation.Keep as e_2

@e_2
internal enum class ButtonStyle {

    PRIMARY,
    SECONDARY;

    /**
     * Each getter is an exhaustive when over the enum, so a new style will not compile until all
     * three getters map it.
     */
    fun getTitleRes(): Int {
        return when (this) {
            PRIMARY -> primaryTitle
            SECONDARY -> secondaryTitle
        }
    }

    fun getIconRes(): Int {
        return when (this) {
            PRIMARY -> primaryIcon
            SECONDARY -> secondaryIcon
        }
    }

    fun getColorRes(): Int {
        return when (this) {
            PRIMARY -> primaryColor
            SECONDARY -> secondaryColor
        }
    }

    companion object {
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
