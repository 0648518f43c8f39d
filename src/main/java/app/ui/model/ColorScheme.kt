/*
 * Pairs each color scheme with two color resource ids, one for icons and one for text, and decodes
 * an integer into a scheme by ordinal.
 */
package app.ui.model

import androidx.annotation.ColorRes
import ru.dortavo.mtsliveapp.R.color as ColorSelectors

enum class ColorScheme(
    @ColorRes val colorIconSelector: Int,
    @ColorRes val colorTextSelector: Int
) {
    BRAND(
        colorIconSelector = ColorSelectors.brandIconSelector,
        colorTextSelector = ColorSelectors.brandTextSelector
    ),
    NEUTRAL(
        colorIconSelector = ColorSelectors.neutralIconSelector,
        colorTextSelector = ColorSelectors.neutralTextSelector
    );

    /** The selectors under the names the tab bar reads. */
    val iconColorSelector: Int get() = colorIconSelector
    val textColorSelector: Int get() = colorTextSelector

    companion object {
        /**
         * 0 gives BRAND and 1 gives NEUTRAL. Any other value, such as 5, falls back to BRAND.
         */
        fun lookup(value: Int): ColorScheme {
            return when (value) {
                BRAND.ordinal -> BRAND
                NEUTRAL.ordinal -> NEUTRAL
                else -> BRAND
            }
        }
    }
}
