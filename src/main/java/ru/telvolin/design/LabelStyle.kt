/*
 * Label styles that pair a label color resource with a background choice: ERROR picks the
 * variant's error background and NONE its normal one. Unknown ordinals give NONE.
 */
package ru.telvolin.design

import app.res.ids2.ColorResIds

enum class LabelStyle(internal val labelColor: Int) {
    ERROR(ColorResIds.errorLabel),
    NONE(ColorResIds.defaultLabel);

    internal fun resolveColor(backgroundType: ButtonVariant): Int {
        return when (this) {
            ERROR -> backgroundType.errorBackgroundRes
            else -> backgroundType.backgroundRes
        }
    }

    companion object {
        internal fun fromOrdinal(ordinal: Int): LabelStyle {
            return entries.firstOrNull {
                it.ordinal == ordinal
            } ?: NONE
        }
    }
}
