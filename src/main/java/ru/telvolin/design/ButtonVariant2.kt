/*
 * Maps each button variant to the Android color resource ids for its background, text, stroke and
 * icon, and turns a stored ordinal back into a variant. The four getters are separate lookups that
 * share no state. Callers resolve the returned ids through resources themselves.
 */
package ru.telvolin.design

import ru.dortavo.mtsliveapp.R

/**
 * Declaration order matters because fromOrdinal matches on ordinal, so inserting or reordering
 * entries changes which variant a previously stored number restores.
 */
enum class ButtonVariant2 {
    PRIMARY,
    PRIMARY_ALTERNATIVE,
    SECONDARY,
    GHOST,
    SECONDARY_INVERTED,
    SECONDARY_NEGATIVE,
    SECONDARY_NEGATIVE_INVERTED,
    ALWAYS_WHITE,
    BLUR,
    ;

    val backgroundColor: Int get() =
        when (this) {
            PRIMARY -> R.color.ColorButtonPrimaryBackground
            PRIMARY_ALTERNATIVE -> R.color.ColorButtonPrimaryAlternativeBackground
            SECONDARY, SECONDARY_NEGATIVE -> R.color.ColorButtonSecondaryBackground
            SECONDARY_INVERTED, SECONDARY_NEGATIVE_INVERTED -> R.color.ColorButtonSecondaryInvertedBackground
            ALWAYS_WHITE -> R.color.ColorButtonPrimaryTextIcon
            BLUR -> R.color.ColorButtonBlurBackground
            GHOST -> android.R.color.transparent
        }

    val textColor: Int get() =
        when (this) {
            PRIMARY, BLUR -> R.color.ColorButtonPrimaryTextIcon
            PRIMARY_ALTERNATIVE -> R.color.ColorButtonPrimaryAlternativeTextIcon
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> R.color.ColorButtonSecondaryNegativeText
            ALWAYS_WHITE -> R.color.ColorButtonAlwaysWhiteText
            else -> R.color.ColorButtonSecondaryText
        }

    val strokeColor: Int get() =
        when (this) {
            PRIMARY, BLUR -> R.color.ColorButtonPrimaryStrokeBackground
            PRIMARY_ALTERNATIVE -> R.color.ColorButtonPrimaryAlternativeStrokeBackground
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> R.color.ColorButtonSecondaryNegativeStrokeBackground
            ALWAYS_WHITE -> R.color.ColorButtonAlwaysWhiteStrokeBackground
            else -> R.color.ColorButtonSecondaryStrokeBackground
        }

    val iconColor: Int get() =
        when (this) {
            PRIMARY, BLUR -> R.color.ColorButtonPrimaryTextIcon
            PRIMARY_ALTERNATIVE -> R.color.ColorButtonPrimaryAlternativeTextIcon
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> R.color.ColorButtonSecondaryNegativeIcon
            ALWAYS_WHITE -> R.color.ColorButtonAlwaysWhiteIcon
            else -> R.color.ColorButtonSecondaryIcon
        }

    companion object {
        // Unknown ordinals fall back to PRIMARY
        fun fromOrdinal(ordinal: Int): ButtonVariant2 =
            entries.find {
                // A linear scan over entries: for example 3 yields GHOST, while 9 or -1 match
                // nothing and yield PRIMARY.
                it.ordinal == ordinal
            } ?: PRIMARY
    }
}

/** The same variants under the name that modals, sheets and icon buttons use. */
typealias ButtonType = ButtonVariant2

/** The chat screens name the button's type state so. */
typealias ButtonTypeState = ButtonVariant2
