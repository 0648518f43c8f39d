/*
 * Bundles, for each tab style, the text appearance, text color, horizontal padding, and the
 * indicator's color, height, drawable and gravity as resource ids or plain integers. It also
 * decodes an integer into a style by ordinal.
 */
package app.ui.model

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import app.res.ids.ColorResIds
import app.res.ids.DimenResIds
import app.res.ids.DrawableResIds
import ru.dortavo.mtsliveapp.R.style as StyleResIds
/**
 * Estilos de tab.
 */
enum class TabStyle(
    @StyleRes val textAppearance: Int,
    @ColorRes val textColor: Int,
    @DimenRes val paddingTabsHorizontal: Int,
    @ColorRes val indicatorColor: Int,
    @DimenRes val indicatorHeight: Int,
    @DrawableRes val indicatorDrawable: Int,
    val indicatorGravity: Int
) {
    /**
     * STROKE stores an indicatorGravity of 0 and BUTTONS stores 1. These are raw integers, not
     * resource ids.
     */
    STROKE(
        textAppearance = StyleResIds.strokeTextAppearance,
        textColor = ColorResIds.strokeTextColor,
        paddingTabsHorizontal = DimenResIds.strokePaddingHorizontal,
        indicatorColor = ColorResIds.strokeIndicatorColor,
        indicatorHeight = DimenResIds.strokeIndicatorHeight,
        indicatorDrawable = DrawableResIds.strokeIndicator,
        indicatorGravity = 0
    ),
    BUTTONS(
        textAppearance = StyleResIds.buttonsTextAppearance,
        textColor = ColorResIds.buttonsTextColor,
        paddingTabsHorizontal = DimenResIds.buttonsPaddingHorizontal,
        indicatorColor = ColorResIds.buttonsIndicatorColor,
        indicatorHeight = DimenResIds.buttonsIndicatorHeight,
        indicatorDrawable = DrawableResIds.buttonsIndicator,
        indicatorGravity = 1
    );

    companion object {
        fun lookup(value: Int): TabStyle = fromValue(value)

        /**
         * Searches the constants for a matching ordinal, so 1 gives BUTTONS. Any unmatched value,
         * such as 2, gives STROKE.
         */
        fun fromValue(value: Int): TabStyle {
            return values().find { it.ordinal == value } ?: STROKE
        }
    }
}
