package ru.telvolin.design

import androidx.annotation.Keep as e_2
import ru.dortavo.mtsliveapp.R.dimen as Dimens
/**
 * Possible text sizes for the text view.
 */
@e_2
enum class TextSize {

    /**
     * Defines small-sized text.
     */
    SMALL,

    /**
     * Defines medium-sized text.
     */
    MEDIUM,

    /**
     * Defines large-sized text.
     */
    LARGE,

    /**
     * Defines extra large-sized text.
     */
    EXTRA_LARGE;

    /**
     * Each size resolves to the dimension token one name smaller, e.g. MEDIUM uses TextSizeSmall.
     */
    val dimensionResId: Int
        get() = when (this) {
            SMALL -> Dimens.TextSizeExtraSmall
            MEDIUM -> Dimens.TextSizeSmall
            LARGE -> Dimens.TextSizeMedium
            EXTRA_LARGE -> Dimens.TextSizeLarge
        }

    companion object {

        /**
         * Unknown values fall back to SMALL, e.g. 7 gives SMALL.
         */
        fun fromValue(value: Int) = when (value) {
            SMALL.ordinal -> SMALL
            MEDIUM.ordinal -> MEDIUM
            LARGE.ordinal -> LARGE
            EXTRA_LARGE.ordinal -> EXTRA_LARGE
            else -> SMALL
        }
    }
}
