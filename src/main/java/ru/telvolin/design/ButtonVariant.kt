/*
 * Two button variants, each naming drawable resources for its normal, error and optional
 * backgrounds.
 */
package ru.telvolin.design

import androidx.annotation.DrawableRes
import ru.dortavo.mtsliveapp.R.drawable as ButtonRes
enum class ButtonVariant(
    @DrawableRes val backgroundRes: Int,
    @DrawableRes val errorBackgroundRes: Int,
    @DrawableRes val optionalBackgroundRes: Int
) {
    PRIMARY(ButtonRes.primaryBackground, ButtonRes.primaryErrorBackground, ButtonRes.primaryOptionalBackground),
    SECONDARY(ButtonRes.secondaryBackground, ButtonRes.secondaryErrorBackground, ButtonRes.secondaryOptionalBackground);

    companion object {
        /**
         * Maps an ordinal to its variant: 1 gives SECONDARY, while 2 or -1 fall back to PRIMARY.
         */
        fun fromOrdinal(value: Int) = values().firstOrNull { it.ordinal == value } ?: PRIMARY
    }
}
