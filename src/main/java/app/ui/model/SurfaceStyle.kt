/*
 * Decodes an integer into a surface style by ordinal, with fromOrdinal delegating to lookup.
 */
package app.ui.model

enum class SurfaceStyle {
    NEUTRAL,           // Default
    TRANSPARENT,
    PRIMARY_ELEVATED;

    companion object {
        fun fromOrdinal(value: Int): SurfaceStyle = lookup(value)

        /**
         * 0, 1 and 2 map in declaration order, and anything else gives NEUTRAL.
         */
        fun lookup(value: Int): SurfaceStyle {
            return when (value) {
                NEUTRAL.ordinal -> NEUTRAL
                TRANSPARENT.ordinal -> TRANSPARENT
                PRIMARY_ELEVATED.ordinal -> PRIMARY_ELEVATED
                else -> NEUTRAL
            }
        }
    }
}
