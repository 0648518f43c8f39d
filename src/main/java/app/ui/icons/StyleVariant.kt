/*
 * Links each style variant to a text appearance style resource and a background drawable resource.
 */
package app.ui.icons

import ru.dortavo.mtsliveapp.R.drawable as BackgroundRes
import ru.dortavo.mtsliveapp.R.style as TextAppearanceRes
enum class StyleVariant(val textAppearance: Int, val background: Int) {
    PRIMARY(
        TextAppearanceRes.primary,
        BackgroundRes.primary,
    ),
    SECONDARY(
        TextAppearanceRes.secondary,
        BackgroundRes.secondary,
    );

    companion object {
        /**
         * Looks up by declaration position: 0 is PRIMARY, 1 is SECONDARY, and any other value
         * falls back to SECONDARY.
         */
        fun lookup(value: Int): StyleVariant {
            return entries.find { it.ordinal == value } ?: SECONDARY
        }
    }
}
