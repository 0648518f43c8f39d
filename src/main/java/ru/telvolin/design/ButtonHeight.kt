/*
 * Groups, for each of three button sizes, the dimension and text appearance resources a button
 * applies. All sizes share one drawable padding. fromOrdinal turns a stored attribute value back
 * into a size.
 */
package ru.telvolin.design

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import ru.dortavo.mtsliveapp.R

/**
 * Heights of the View [Button]: the dimensions and text appearance of each. Stored in the
 * buttonHeight attribute by ordinal.
 */
enum class ButtonHeight(
    @DimenRes val minHeight: Int,
    @DimenRes val verticalPadding: Int,
    @DimenRes val horizontalPadding: Int,
    @DimenRes val cornerRadius: Int,
    @DimenRes val iconSize: Int,
    @DimenRes val drawablePadding: Int,
    @DimenRes val loaderSize: Int,
    @StyleRes val textStyle: Int,
) {
    /**
     * Entries are looked up by ordinal, so reordering them changes which size a stored value
     * selects.
     */
    SMALL(
        R.dimen.button_small_min_height, R.dimen.button_small_vertical_padding,
        R.dimen.button_small_horizontal_padding, R.dimen.button_small_corner_radius,
        R.dimen.button_small_icon_size, R.dimen.button_drawable_padding,
        R.dimen.button_small_loader_size, R.style.TextAppearance_Design_Button_Small
    ),
    MEDIUM(
        R.dimen.button_medium_min_height, R.dimen.button_medium_vertical_padding,
        R.dimen.button_medium_horizontal_padding, R.dimen.button_medium_corner_radius,
        R.dimen.button_medium_icon_size, R.dimen.button_drawable_padding,
        R.dimen.button_medium_loader_size, R.style.TextAppearance_Design_Button
    ),
    /**
     * LARGE differs from MEDIUM only in min height, paddings and corner radius; it reuses MEDIUM's
     * icon size, loader size and text style.
     */
    LARGE(
        R.dimen.button_large_min_height, R.dimen.button_large_vertical_padding,
        R.dimen.button_large_horizontal_padding, R.dimen.button_large_corner_radius,
        R.dimen.button_medium_icon_size, R.dimen.button_drawable_padding,
        R.dimen.button_medium_loader_size, R.style.TextAppearance_Design_Button
    );

    companion object {
        /**
         * Out-of-range ordinals such as -1 or 3 fall back to SMALL instead of throwing.
         */
        fun fromOrdinal(ordinal: Int): ButtonHeight = entries.getOrElse(ordinal) { SMALL }
    }
}
