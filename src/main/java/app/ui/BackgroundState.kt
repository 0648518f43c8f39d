/*
 * Maps each background state to a color resource id; lookup turns a stored ordinal back into a
 * state.
 */
package app.ui

import ru.dortavo.mtsliveapp.R.color as ColorRes
enum class BackgroundState(val background: Int) {
    WHITE(ColorRes.backgroundWhite),
    GREY(ColorRes.backgroundGrey),
    INVERTED(ColorRes.backgroundInverted);

    companion object {
        fun lookup(value: Int) = fromOrdinal(value)

        /**
         * Unknown ordinals, for example 3 or -1, fall back to WHITE.
         */
        fun fromOrdinal(value: Int) = values().firstOrNull { it.ordinal == value } ?: WHITE
    }
}
