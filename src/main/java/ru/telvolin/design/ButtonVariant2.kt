package ru.telvolin.design

/**
 * Stored and restored by ordinal through fromOrdinal, so reordering or inserting entries changes
 * which variant a saved int selects.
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

    fun getBackgroundColor(): Int =
        when (this) {
            PRIMARY -> DesignColors.ColorRes.ColorButtonPrimaryBackground
            PRIMARY_ALTERNATIVE -> DesignColors.ColorRes.ColorButtonPrimaryAlternativeBackground
            SECONDARY, SECONDARY_NEGATIVE -> DesignColors.ColorRes.ColorButtonSecondaryBackground
            SECONDARY_INVERTED, SECONDARY_NEGATIVE_INVERTED -> DesignColors.ColorRes.ColorButtonSecondaryInvertedBackground
            // ALWAYS_WHITE takes the primary text/icon colour as its fill.
            ALWAYS_WHITE -> DesignColors.ColorRes.ColorButtonPrimaryTextIcon
            BLUR -> DesignColors.ColorRes.ColorButtonBlurBackground
            GHOST -> android.R.color.transparent
        }

    /**
     * SECONDARY, GHOST and SECONDARY_INVERTED reach the else branch; a new entry lands there too
     * unless listed.
     */
    fun getTextColor(): Int =
        when (this) {
            PRIMARY, BLUR -> DesignColors.ColorRes.ColorButtonPrimaryTextIcon
            PRIMARY_ALTERNATIVE -> DesignColors.ColorRes.ColorButtonPrimaryAlternativeTextIcon
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> DesignColors.ColorRes.ColorButtonSecondaryNegativeText
            ALWAYS_WHITE -> DesignColors.ColorRes.ColorButtonAlwaysWhiteText
            else -> DesignColors.ColorRes.ColorButtonSecondaryText
        }

    /**
     * Returns a colour state list id, unlike the other getters.
     */
    fun getStrokeColor(): Int =
        when (this) {
            PRIMARY, BLUR -> DesignColors.ColorStateRes.ColorButtonPrimaryStrokeBackground
            PRIMARY_ALTERNATIVE -> DesignColors.ColorStateRes.ColorButtonPrimaryAlternativeStrokeBackground
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> DesignColors.ColorStateRes.ColorButtonSecondaryNegativeStrokeBackground
            ALWAYS_WHITE -> DesignColors.ColorStateRes.ColorButtonAlwaysWhiteStrokeBackground
            else -> DesignColors.ColorStateRes.ColorButtonSecondaryStrokeBackground
        }

    fun getIconColor(): Int =
        when (this) {
            PRIMARY, BLUR -> DesignColors.ColorRes.ColorButtonPrimaryTextIcon
            PRIMARY_ALTERNATIVE -> DesignColors.ColorRes.ColorButtonPrimaryAlternativeTextIcon
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> DesignColors.ColorRes.ColorButtonSecondaryNegativeIcon
            ALWAYS_WHITE -> DesignColors.ColorRes.ColorButtonAlwaysWhiteIcon
            else -> DesignColors.ColorRes.ColorButtonSecondaryIcon
        }

    /**
     * For example, fromOrdinal(3) gives GHOST, while -1 or 9 gives PRIMARY.
     */
    companion object {
        // Unknown ordinals fall back to PRIMARY
        fun fromOrdinal(ordinal: Int): ButtonVariant2 =
            entries.find {
                it.ordinal == ordinal
            } ?: PRIMARY
    }
}
