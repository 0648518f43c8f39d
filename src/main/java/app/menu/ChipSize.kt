/*
 * Holds each chip size's dimension resource ids and hands them out through getters. Each active
 * getter returns the same id as its inactive twin, so lookups for either state give the same
 * radius and paddings.
 */
package app.menu

import ru.dortavo.mtsliveapp.R

/** A chip's size: its corner radius and paddings, active or not, with or without an icon. */
enum class ChipSize(private val radius: Int, private val vertical: Int, private val withIcon: Int, private val noIcon: Int) {
    SMALL(R.dimen.chipSmallRadius, R.dimen.chipSmallVerticalPadding, R.dimen.chipSmallPaddingWithIcon, R.dimen.chipSmallPaddingNoIcon),
    MEDIUM(R.dimen.chipMediumRadius, R.dimen.chipMediumVerticalPadding, R.dimen.chipMediumPaddingWithIcon, R.dimen.chipMediumPaddingNoIcon);

    fun cornerRadiusActive(): Int = radius
    fun cornerRadiusInactive(): Int = radius
    fun verticalPaddingActive(): Int = vertical
    fun verticalPaddingInactive(): Int = vertical
    fun horizontalPaddingWithIconActive(): Int = withIcon
    fun horizontalPaddingWithIconInactive(): Int = withIcon
    fun horizontalPaddingNoIconActive(): Int = noIcon
    fun horizontalPaddingNoIconInactive(): Int = noIcon

    companion object {
        /**
         * An ordinal outside 0..1, such as a stored 5 or -1, falls back to SMALL instead of
         * throwing.
         */
        fun fromOrdinal(value: Int): ChipSize = entries.getOrElse(value) { SMALL }

        fun fromInt(value: Int): ChipSize = fromOrdinal(value)
    }
}
